// Stand-in for the game's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class BuiltInRegistries {
    /**
     * A mutable map holding four types, unlike the game's frozen registry.
     */
    public static final Map<ResourceLocation, EntityType<?>> ENTITY_TYPE = new HashMap<>();

    static {
        register("pig", LivingEntity::new);
        register("cow", LivingEntity::new);
        register("minecart", Entity::new);
        register("player", (type, level) -> null);
    }

    private static <T extends Entity> void register(String name, EntityType.EntityFactory<T> factory) {
        ENTITY_TYPE.put(new ResourceLocation("minecraft", name), new EntityType<>("entity.minecraft." + name, factory));
    }
}
