// Stand-in for the game's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final String descriptionId;
    private final EntityFactory<T> factory;

    public EntityType(String descriptionId, EntityFactory<T> factory) {
        this.descriptionId = descriptionId;
        this.factory = factory;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public T create(Level level) {
        // No feature-flag check; the game returns null for disabled types.
        return factory.create(this, level);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
