/*
 * Drives the mod outside the game: it constructs the mod on a fresh mod bus and posts the
 * registration events that create the item and attach its renderer. It then draws one stack per
 * command-line argument and prints what the entity render dispatcher recorded. args[0] names an
 * ItemDisplayContext, args[1] and args[2] are the mouse position in window pixels, and each later
 * argument is an entity id with an optional "=scale".
 */
package com.syvador.entitydisplayitem.example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.syvador.entitydisplayitem.EntityDisplayItemMod;
import java.text.DecimalFormat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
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

/** Plays the loader's and the game's part: loads the mod, then draws an item per entity id given. */
public class DisplayExample {
    public static void main(String[] args) {
        IEventBus modBus = BusBuilder.builder().build();
        new EntityDisplayItemMod(modBus, new ModContainer(), Dist.CLIENT);
        // Posted only after the constructor has run, so listeners it added to modBus receive them.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterClientExtensionsEvent());
        System.out.println("Registered " + EntityDisplayItemMod.ENTITYITEM.getId());

        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel();
        // With an 854x480 window at GUI scale 2, x 700 is 350 in GUI units, 136.5 right of the
        // 213.5 centre. Fewer than three arguments throw ArrayIndexOutOfBoundsException.
        mc.mouseHandler.x = Double.parseDouble(args[1]);
        mc.mouseHandler.y = Double.parseDouble(args[2]);
        var renderer = IClientItemExtensions.of(EntityDisplayItemMod.ENTITYITEM.get()).getCustomRenderer();
        var dispatcher = mc.getEntityRenderDispatcher();
        for (int i = 3; i < args.length; i++) {
            // One tick per item, so the renderer's tick counter advances between draws.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
            // Limit 2 splits "minecraft:pig=2" into the id and "2". Without "=" only the id is
            // stored and the scale stays unset.
            String[] item = args[i].split("=", 2);
            CompoundTag tag = new CompoundTag();
            tag.putString("DisplayEntityType", item[0]);
            if (item.length > 1) {
                tag.putFloat("DisplayMobScale", Float.parseFloat(item[1]));
            }
            ItemStack stack = new ItemStack(EntityDisplayItemMod.ENTITYITEM.get());
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            // Cleared so an item that renders nothing prints "nothing drawn" rather than the
            // previous item's entity.
            dispatcher.entity = null;
            // valueOf throws IllegalArgumentException for a name outside the enum. A fresh
            // PoseStack keeps transforms from piling up across items.
            renderer.renderByItem(stack, ItemDisplayContext.valueOf(args[0]), new PoseStack(), mc.renderBuffers().bufferSource(), 0xF000F0, 0);
            Entity entity = dispatcher.entity;
            System.out.println(args[i] + ": " + (entity == null ? "nothing drawn" : entity.getType().getDescriptionId()
                    + " yRot " + entity.getYRot() + (entity instanceof LivingEntity living ? " body " + living.yBodyRot + " head " + living.yHeadRot : "")
                    + " xRot " + entity.getXRot() + " tickCount " + entity.tickCount + " partialTick " + dispatcher.partialTick
                    + " light " + Integer.toHexString(dispatcher.light) + "\n" + dispatcher.pose.toString(new DecimalFormat(" 0.00;-0.00"))));
        }
    }
}
