/*
 * Checks the mod's item and shared renderer against the stubs. The mod is loaded once for the
 * class, and every test starts from a reset scene, draws stacks through the renderer and reads
 * back what the stub dispatcher recorded. Some state outlives a single test: the renderer's entity
 * cache and tick counter, and the entity registry, which one test extends.
 */
package com.syvador.entitydisplayitem;

import static com.syvador.entitydisplayitem.EntityDisplayItem.*;
import static net.minecraft.world.item.ItemDisplayContext.*;
import static org.junit.Assert.*;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.joml.Matrix4f;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EntityDisplayItemTest {
    private static final Minecraft MC = Minecraft.getInstance();
    /**
     * The stub dispatcher keeps the last render's entity, pose, partial tick, light and shadow
     * flag in public fields, which the tests read as results.
     */
    private static final EntityRenderDispatcher DISPATCHER = MC.getEntityRenderDispatcher();
    private static Item item;
    private static BlockEntityWithoutLevelRenderer renderer;

    @BeforeClass
    public static void loadMod() {
        IEventBus modBus = BusBuilder.builder().build();
        new EntityDisplayItemMod(modBus, new ModContainer(), Dist.CLIENT);
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterClientExtensionsEvent());
        item = EntityDisplayItemMod.ENTITYITEM.get();
        // Looked up only after RegisterClientExtensionsEvent, since IClientItemExtensions.of reads
        // the map that event fills and finds nothing before it.
        renderer = IClientItemExtensions.of(item).getCustomRenderer();
    }

    @Before
    public void setScene() {
        // Window 854x480 at GUI scale 2: the mouse is 136.5 right of and 70 above the centre in GUI units
        MC.level = new ClientLevel();
        // Undoes the player and pause state that one test sets.
        MC.player = null;
        MC.paused = false;
        MC.mouseHandler.x = 700;
        MC.mouseHandler.y = 100;
        // Without this, draw would return an entity from an earlier test when nothing is rendered.
        DISPATCHER.entity = null;
    }

    private static ItemStack stack(Item item, String type, Float scale) {
        CompoundTag tag = new CompoundTag();
        if (type != null) {
            tag.putString("DisplayEntityType", type);
        }
        if (scale != null) {
            tag.putFloat("DisplayMobScale", scale);
        }
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    private static Entity draw(net.minecraft.world.item.ItemDisplayContext context, ItemStack stack) {
        // Within one test, a draw that renders nothing returns the previous draw's entity, since
        // only setScene clears it.
        renderer.renderByItem(stack, context, new PoseStack(), MC.renderBuffers().bufferSource(), 0, 0);
        return DISPATCHER.entity;
    }

    @Test
    public void loadingRegistersTheItem() {
        assertTrue(item instanceof EntityDisplayItem);
        assertEquals("entity_display_item:entity_display_item", EntityDisplayItemMod.ENTITYITEM.getId().toString());
    }

    @Test
    public void eachClientTickAdvancesTicksExisted() {
        int before = AMItemstackRenderer.ticksExisted;
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        assertEquals(before + 1, AMItemstackRenderer.ticksExisted);
    }

    @Test
    public void itemGetsTheSharedRenderer() {
        assertSame(AMItemstackRenderer.getInstance(), renderer);
    }

    @Test
    public void displaySettingsComeFromCustomData() {
        // The id has no namespace, yet it must resolve to the same type as minecraft:cow.
        ItemStack both = stack(item, "cow", 0.5f);
        assertTrue(hasCustomEntityDisplay(both));
        assertSame(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.tryParse("minecraft:cow")), getEntityType(both));
        assertEquals(0.5f, getDisplayMobScale(both), 0);
        ItemStack neither = stack(item, null, null);
        assertFalse(hasCustomEntityDisplay(neither));
        assertNull(getEntityType(neither));
        // With no scale key the scale reads as 1, not the tag's missing-key 0.
        assertEquals(1, getDisplayMobScale(neither), 0);
        // The id contains a space, capitals and "!", so it parses to no type. The key's presence
        // still counts as a custom display.
        ItemStack malformed = stack(item, "Bad Id!", null);
        assertTrue(hasCustomEntityDisplay(malformed));
        assertNull(getEntityType(malformed));
    }

    @Test
    public void drawsTheEntityTurnedTowardTheMouseInTheGui() {
        // Mouse offsets of 136.5 and 70 GUI units are each divided by 40. Yaw is the radian atan
        // of -3.4125 times 45, about -57.9, and pitch is atan of 1.75 times 20, about 21.0.
        float yaw = (float) Math.atan(-136.5 / 40) * 45;
        float pitch = (float) Math.atan(70 / 40.0) * 20;
        LivingEntity pig = (LivingEntity) draw(GUI, stack(item, "minecraft:pig", 2f));
        for (float rotation : new float[] {pig.getYRot(), pig.yBodyRot, pig.yBodyRotO, pig.yHeadRot, pig.yHeadRotO}) {
            assertEquals(yaw, rotation, 1e-4f);
        }
        // Pitch is not put on the entity; it appears only as the X rotation in the pose.
        assertEquals(0, pig.getXRot(), 0);
        // Full-bright light although draw passes 0. The shadow is off during the render and back
        // on after it.
        assertEquals(0xF000F0, DISPATCHER.light);
        assertFalse(DISPATCHER.shadowWhenDrawn);
        assertTrue(DISPATCHER.shouldRenderShadow);
        // Expected pose: shifted 0.5 on X, scaled by the stack's 2, then tilted by minus the
        // pitch.
        Matrix4f expected = new Matrix4f().translate(.5f, 0, 0).scale(2).rotateX((float) Math.toRadians(-pitch));
        assertTrue(expected.equals(DISPATCHER.pose, 1e-5f));
    }

    @Test
    public void otherContextsLeaveTheEntityUnturnedAndScalesOfZeroOrLessAreIgnored() {
        // With scales 0 and -2 the pose holds only the 0.5 shift and no scale, and in a hand
        // context the yaw stays 0.
        for (float scale : new float[] {0, -2}) {
            LivingEntity cow = (LivingEntity) draw(FIRST_PERSON_RIGHT_HAND, stack(item, "minecraft:cow", scale));
            assertEquals(0, cow.getYRot(), 0);
            assertEquals(0, cow.yHeadRot, 0);
            assertTrue(new Matrix4f().translate(.5f, 0, 0).equals(DISPATCHER.pose, 1e-6f));
        }
    }

    @Test
    public void oneEntityPerTypeIsCreatedAndReused() {
        // The same type gives the same cached entity even with another scale; another type gives a
        // new one.
        Entity pig = draw(GUI, stack(item, "minecraft:pig", null));
        assertSame(pig, draw(GUI, stack(item, "minecraft:pig", 3f)));
        assertNotSame(pig, draw(GUI, stack(item, "minecraft:cow", null)));
    }

    @Test
    public void anotherItemOrATypeWhoseCreateThrowsDrawsNothing() {
        assertNull(draw(GUI, stack(new Item(new Item.Properties()), "minecraft:pig", null)));
        int[] creates = {0};
        // The stub registry is a mutable map, so this broken type stays registered for later
        // tests.
        BuiltInRegistries.ENTITY_TYPE.put(ResourceLocation.tryParse("othermod:broken"), new EntityType<>("entity.othermod.broken", (type, level) -> {
            creates[0]++;
            throw new IllegalStateException();
        }));
        assertNull(draw(GUI, stack(item, "othermod:broken", null)));
        assertNull(draw(GUI, stack(item, "othermod:broken", null)));
        // Two draws but one create call: the failed type is not retried.
        assertEquals(1, creates[0]);
    }

    @Test
    public void whilePausedTheModsTickCountAndNoPartialTickAreUsed() {
        // Unpaused, the entity takes the player's tickCount 500 and the timer's 0.25 partial tick.
        // Paused, it takes the mod's counter and partial tick 0.
        MC.player = new Entity(null, MC.level);
        MC.player.tickCount = 500;
        MC.getTimer().partialTick = 0.25f;
        Entity cow = draw(GUI, stack(item, "minecraft:cow", null));
        assertEquals(500, cow.tickCount);
        assertEquals(0.25f, DISPATCHER.partialTick, 0);
        MC.paused = true;
        draw(GUI, stack(item, "minecraft:cow", null));
        assertEquals(AMItemstackRenderer.ticksExisted, cow.tickCount);
        assertEquals(0, DISPATCHER.partialTick, 0);
    }
}
