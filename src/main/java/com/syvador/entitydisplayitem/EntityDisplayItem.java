/*
 * Reads an item stack's display settings from its custom data component: whether an entity type id
 * is stored, which registered entity type it names, and a scale factor. Each static helper fetches
 * the component again, so callers can query any stack in any order without setup. A missing
 * component or key gives false, null or 1.
 */
package com.syvador.entitydisplayitem;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class EntityDisplayItem extends Item {
    
    public EntityDisplayItem(Item.Properties properties) {
        super(properties);
    }
    
    /**
     * Check if item has custom entity display configured
     */
    public static boolean hasCustomEntityDisplay(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        // Only checks that the key is present, not that its value parses as an id, so
        // getEntityType can still return null for a stack that passes here.
        return customData != null && customData.contains("DisplayEntityType");
    }
    
    /**
     * Get the entity type to display from item custom data
     */
    @Nullable
    public static EntityType getEntityType(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        
        // Entity type from tag
        if (customData != null && customData.contains("DisplayEntityType")) {
            String entityTypeId = customData.copyTag().getString("DisplayEntityType");
            // A malformed id string gives null from tryParse instead of an exception, so bad data
            // falls through to the null return.
            ResourceLocation resourceLocation = ResourceLocation.tryParse(entityTypeId);
            if (resourceLocation != null) {
                return BuiltInRegistries.ENTITY_TYPE.get(resourceLocation);
            }
        }
       
        return null;
    }
    
    /**
     * Get entity scale from custom data
     */
    public static float getDisplayMobScale(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        
        // copyTag is called once for the check and again for the read, so each call copies the
        // whole tag twice.
        if (customData != null && customData.copyTag().contains("DisplayMobScale")) {
            return customData.copyTag().getFloat("DisplayMobScale");
        }

        // A scale of 1 leaves the entity at its normal size; the renderer also keeps 1 unless the
        // stored value is above zero.
        return 1;
    }
    
}
