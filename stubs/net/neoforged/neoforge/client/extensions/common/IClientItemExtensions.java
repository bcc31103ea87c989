// Stand-in for the loader's IClientItemExtensions.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
    BlockEntityWithoutLevelRenderer getCustomRenderer();

    static IClientItemExtensions of(Item item) {
        // Unregistered gives null, not NeoForge's default.
        return RegisterClientExtensionsEvent.ITEMS.get(item);
    }
}
