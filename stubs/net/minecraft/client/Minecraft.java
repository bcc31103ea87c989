// Stand-in for the game's Minecraft client: one instance whose state the host sets.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public Entity player;
    public boolean paused;
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window = new Window();
    private final DeltaTracker timer = new DeltaTracker();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public DeltaTracker getTimer() {
        return timer;
    }

    public boolean isPaused() {
        return paused;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    /**
     * Null here; the game returns its block entity render dispatcher.
     */
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return null;
    }

    /**
     * Null here; the game returns its entity model set.
     */
    public EntityModelSet getEntityModels() {
        return null;
    }
}
