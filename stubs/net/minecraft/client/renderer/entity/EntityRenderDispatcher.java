// Stand-in for the game's EntityRenderDispatcher: draws nothing, and keeps what the last render was handed.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public boolean shouldRenderShadow = true;
    public Entity entity;
    public Matrix4f pose;
    public float partialTick;
    public int light;
    public boolean shadowWhenDrawn;

    /**
     * Ignored here; the game stores the orientation.
     */
    public void overrideCameraOrientation(Quaternionf cameraOrientation) {
    }

    public void setRenderShadow(boolean renderShadow) {
        shouldRenderShadow = renderShadow;
    }

    /**
     * Records what it is handed instead of drawing the entity.
     */
    public void render(Entity entity, double x, double y, double z, float rotationYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        this.entity = entity;
        pose = new Matrix4f(poseStack.pose);
        this.partialTick = partialTick;
        light = packedLight;
        shadowWhenDrawn = shouldRenderShadow;
    }
}
