package com.syvador.entitydisplayitem;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

/**
 * Item renderer for entity display items
 * Handles the actual 3D rendering of entities on items in inventory, hand, etc.
 */
public class AMItemstackRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Created on the first getInstance call and shared by every caller after that, so the entity
     * cache and blocked set below live as long as this one renderer.
     */
    private static AMItemstackRenderer INSTANCE;
    private static final Minecraft MC = Minecraft.getInstance();
    /**
     * One entity per type, keyed by its description id (for example "entity.minecraft.pig"). Every
     * stack showing the same type shares this instance, so each render overwrites the rotation set
     * by the last. Entries are never removed here.
     */
    private final Map<String, Entity> renderedEntities = new HashMap<>();
    /**
     * Types whose create call threw. They are never retried, and with no cached entity they draw
     * nothing.
     */
    private final Set<EntityType<?>> blockedEntityTypes = ConcurrentHashMap.newKeySet();
    /**
     * Advanced once per client tick by EntityDisplayItemMod. Used as the tick count when the game
     * is paused or there is no player.
     */
    public static int ticksExisted = 0;

    public AMItemstackRenderer() {
        super(MC.getBlockEntityRenderDispatcher(), MC.getEntityModels());
    }

    public static AMItemstackRenderer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AMItemstackRenderer();
        }
        return INSTANCE;
    }

    public static void incrementTick() {
        ticksExisted++;
    }

    /**
     * Draws an entity on screen with the given transformation
     */
    public static void drawEntityOnScreen(PoseStack poseStack, float scale, float rotationPitchChange, Entity entity) {
        poseStack.scale(scale, scale, scale);
        entity.setOnGround(false);
        float partialTicks = MC.getTimer().getGameTimeDeltaPartialTick(true);
        // A partial tick of 0 while paused keeps the animation on a whole tick instead of drifting
        // between frames.
        float partialTicksForRender = MC.isPaused() ? 0 : partialTicks;
        // Use player's tick count for animation continuity, fallback to mod tick count
        entity.tickCount = (MC.player != null && !MC.isPaused()) ? MC.player.tickCount : ticksExisted;
        // No rotation applied - render entity directly
        Quaternionf entityRotation = Axis.ZP.rotationDegrees(0);
        // Both rotations are zero, so the quaternions are identity and the camera override is
        // identity too.
        Quaternionf quaternionCamera = Axis.XP.rotationDegrees(0);
        poseStack.mulPose(entityRotation);
        poseStack.mulPose(Axis.XP.rotationDegrees(-rotationPitchChange)); // Pitch rotation

        final EntityRenderDispatcher renderDispatcher = MC.getEntityRenderDispatcher();
        quaternionCamera.conjugate();
        renderDispatcher.overrideCameraOrientation(quaternionCamera);
        renderDispatcher.setRenderShadow(false);

        final MultiBufferSource.BufferSource renderBuffer = MC.renderBuffers().bufferSource();
        try {
            // Render at full brightness
            renderDispatcher.render(entity, 0, 0, 0, 0, partialTicksForRender, poseStack, renderBuffer, 0xF000F0);
            // Flushes the global buffer source at once rather than writing into the caller's bufferIn,
            // so the entity is drawn before item rendering continues.
            renderBuffer.endBatch();
        } finally {
            renderDispatcher.setRenderShadow(true);
        }
    }

    /**
     * Main item rendering method called by Minecraft
     */
    @Override
    public void renderByItem(ItemStack itemStackIn, ItemDisplayContext transformType, PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
        // Any other item sharing this renderer draws nothing.
        if (itemStackIn.getItem() == EntityDisplayItemMod.ENTITYITEM.get()) {
            renderTabIcon(itemStackIn, transformType, matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn);
        }
    }

    /**
     * Core rendering logic for entity display items
     */
    private void renderTabIcon(ItemStack itemStack, ItemDisplayContext transformType, PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
        ClientLevel level = MC.level;
        Entity fakeEntity = null;
        // Stays 1 unless DisplayMobScale is present and greater than zero. Zero or negative values
        // are ignored.
        float scale = 1;
        
        if (level != null) {
            // Check if item has custom entity data
            if(EntityDisplayItem.hasCustomEntityDisplay(itemStack))
            {
                CustomData nbtTags = itemStack.get(DataComponents.CUSTOM_DATA);
                if(nbtTags != null)
                {
                    EntityType entityType = EntityDisplayItem.getEntityType(itemStack);
                    if(nbtTags.copyTag().contains("DisplayMobScale") && nbtTags.copyTag().getFloat("DisplayMobScale") > 0)
                    {
                        scale = EntityDisplayItem.getDisplayMobScale(itemStack);
                    }
                    if(entityType != null)
                    {
                        // Get or create cached entity
                        String entityKey = entityType.getDescriptionId();
                        if (renderedEntities.get(entityKey) == null && !blockedEntityTypes.contains(entityType)) {
                            try {
                                // A null result is not cached or blocked, so creation is tried
                                // again on every render of that stack.
                                Entity entity = entityType.create(level);
                                if(entity != null)
                                {
                                    renderedEntities.put(entityKey, entity);
                                    fakeEntity = entity;
                                }
                            } catch (Exception ignored) {
                                // Mark problematic entity types to avoid repeated failures
                                blockedEntityTypes.add(entityType);
                            }
                        } else {
                            // Also reached for blocked types. The lookup then returns null and
                            // nothing is drawn.
                            fakeEntity = renderedEntities.get(entityKey);
                        }
                    }
                }
            }
        }
        
        if (fakeEntity != null) {
            // Mouse tracking for entity rotation
            MouseHandler mouseHandler = MC.mouseHandler;
            Window window = MC.getWindow();
            
            // Calculate mouse position in GUI coordinates
            double mouseX = mouseHandler.xpos() * window.getGuiScaledWidth() / window.getScreenWidth();
            double mouseY = mouseHandler.ypos() * window.getGuiScaledHeight() / window.getScreenHeight();
            
            // Adjust position based on context
            matrixStackIn.translate(.5f, 0, 0);
            
            // GUI context: mouse tracking relative to the screen center
            if (transformType == ItemDisplayContext.GUI) {
                // Offsets are measured from the screen centre, not from where the item sits.
                double centerX = window.getGuiScaledWidth() / 2.0;
                double centerY = window.getGuiScaledHeight() / 2.0;
                mouseX = mouseX - centerX;
                mouseY = mouseY - centerY;
            } else {
                // Non-GUI context: no mouse tracking, static pose
                mouseX = 0;
                mouseY = 0;
            }
            
            // Calculate rotation based on mouse position
            float yawFactor = (float)Math.atan(-mouseX / 40.0F);   // Y rotation (left-right look)
            float pitchFactor = (float)Math.atan(-mouseY / 40.0F);  // X rotation (up-down look)
            
            // Scale rotation factors
            float maxYRotation = 45.0f;
            float maxXRotation = 20.0f;
            float entityRotationY = yawFactor * maxYRotation;
            // Pitch is applied to the pose stack in drawEntityOnScreen, not to the entity, so the
            // model itself stays level.
            float entityRotationX = pitchFactor * maxXRotation;
            
            fakeEntity.setYRot(entityRotationY);
            fakeEntity.setXRot(0); // entity stays upright
            if(fakeEntity instanceof LivingEntity) {
                LivingEntity livingEntity = (LivingEntity)fakeEntity;
                livingEntity.yBodyRot = entityRotationY; // body yaw
                // Setting the old values equal to the new ones stops partial-tick interpolation
                // from blending in the previous pose.
                livingEntity.yBodyRotO = entityRotationY; // body yaw old
                livingEntity.yHeadRot = entityRotationY; // head yaw
                livingEntity.yHeadRotO = entityRotationY; // head yaw old
                livingEntity.setXRot(0); // entity stays upright
            }
            
            try {
                // Any exception while drawing is swallowed, so that frame shows no entity.
                drawEntityOnScreen(matrixStackIn, scale, entityRotationX, fakeEntity);
            } catch (Exception ignored) { }
        }
    }

}
