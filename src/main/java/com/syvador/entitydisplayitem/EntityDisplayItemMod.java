/*
 * Sets up the mod's single display item through a deferred item register and hooks two listeners.
 * The first runs on the game bus each client tick and advances the renderer's fallback animation
 * counter. The second runs on the mod bus and attaches the shared renderer to the item. The client
 * extensions listener calls ENTITYITEM.get(), so it depends on the register having been added to
 * the mod bus first.
 */
package com.syvador.entitydisplayitem;

import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(EntityDisplayItemMod.MODID)
public class EntityDisplayItemMod
{
    public static final String MODID = "entity_display_item";

    private static final Logger LOGGER = LogUtils.getLogger();

    public EntityDisplayItemMod(IEventBus modEventBus, ModContainer modContainer, Dist dist)
    {
        // Until the register is added to the mod bus, the item is never created and
        // ENTITYITEM.get() has nothing to return.
        ITEMS.register(modEventBus);
        NeoForge.EVENT_BUS.addListener(this::clientTick);
        
        // Register client extensions
        modEventBus.addListener(this::registerClientExtensions);
    }

    /**
     * Static, so it is initialized when the class loads, before the constructor registers it.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    /**
     * The item id is "entity_display_item" in the MODID namespace.
     */
    public static final DeferredHolder<Item, EntityDisplayItem> ENTITYITEM = ITEMS.register("entity_display_item", () -> new EntityDisplayItem(new Item.Properties()));
    
    @SubscribeEvent
    public void clientTick(final ClientTickEvent.Pre event) {
        // This counter only drives animation when there is no player or the game is paused;
        // otherwise the renderer uses the player's tick count.
        AMItemstackRenderer.incrementTick();
    }
    
    @SubscribeEvent
    public void registerClientExtensions(final RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Every stack of the item shares this one lazily created renderer, and with it the
                // renderer's cache of created entities.
                return AMItemstackRenderer.getInstance();
            }
        }, ENTITYITEM.get());
    }

  
}
