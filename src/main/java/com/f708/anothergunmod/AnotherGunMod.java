/*
 * Bootstraps the mod. The constructor loads config, hooks up the client config screen, registers
 * the deferred registries, and attaches this instance's game-event handlers, plus a listener if a
 * mod with id parcool is loaded. At runtime two handlers do the real work. onAnvilRepair turns a
 * damaged gun and a repair kit into a fully repaired copy. blockEvent lets a sneaking player
 * holding a gun cancel a lethal incoming hit, at the cost of a cooldown, a backward hop and a
 * packet to the client. The other lifecycle hooks have empty bodies.
 */
package com.f708.anothergunmod;

import com.f708.anothergunmod.client.ClientEvents;
import com.f708.anothergunmod.compat.ParcoolHandler;
import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.network.packets.S2C_WeaponBlockEventPacket;
import com.f708.anothergunmod.registry.entity.ModEntities;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.registry.particle.ModParticleTypes;
import com.f708.anothergunmod.sounds.ModSounds;
import com.f708.anothergunmod.tabs.ModCreativeModeTabs;
import com.f708.anothergunmod.utils.CameraUtils;
import com.f708.anothergunmod.utils.ModTags;
import com.mojang.logging.LogUtils;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

@Mod(AnotherGunMod.MOD_ID)
public class AnotherGunMod {
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "anothergunmod";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge passes in the mod's own event bus and container. Registry and lifecycle listeners
     * go on modEventBus, while gameplay handlers go on NeoForge.EVENT_BUS.
     */
    public AnotherGunMod(IEventBus modEventBus, ModContainer modContainer) {
        // Parcool compatibility
        if (ModList.get().isLoaded("parcool")) {
            // The listener is only added when parcool is present, so ParcoolHandler is never
            // registered otherwise.
            NeoForge.EVENT_BUS.addListener(ParcoolHandler::actionHandler);
        }
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Config is loaded here in the constructor, before the client screen hook and the
        // registries below.
        ModConfig.load();
        // The physical-side check means the client-only screen classes are only referenced when
        // running as a client.
        if (FMLEnvironment.dist.isClient()) {
            ClientEvents.registerConfigScreen(modContainer);
        }

        // Register the Deferred Register to the mod event bus so items get registered
        ModItems.register(modEventBus);

        //Register the Data Components
        ModDataComponents.register(modEventBus);

        // Register the Sounds
        ModSounds.register(modEventBus);

        // Register the Entities
        ModEntities.register(modEventBus);

        // Register the Creative Mode Tabs
        ModCreativeModeTabs.register(modEventBus);

        // Register Particle Types
        ModParticleTypes.PARTICLE_TYPES.register(modEventBus);

        //Register data attachments
        ModDataAttachments.register(modEventBus);

        // Register this instance's game event handlers
        NeoForge.EVENT_BUS.register(this);

        modEventBus.addListener(this::addCreative);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {

    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {

    }


    @SubscribeEvent
    public void onAnvilRepair(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        // A gun on the left with anything other than REPAIRKIT or a REPAIR_KIT-tagged item on the
        // right returns without touching the event.
        if (left.getItem() instanceof AbstractGunItem gunItem) {
            if (!right.is(ModItems.REPAIRKIT.get()) && !right.is(ModTags.Items.REPAIR_KIT)) {
                return;
            }
            ItemStack out = left.copy();
            int cost = 5;
            // Only a damaged gun gets an output set. It always comes out at full durability for a
            // flat 5 levels, however worn it was.
            if (left.isDamaged()) {
                out.setDamageValue(0);
                event.setCost(cost);
                event.setOutput(out);
            }
        }
    }

    @SubscribeEvent
    public void blockEvent(LivingIncomingDamageEvent event) {
        Entity target = event.getEntity();
        if (target instanceof Player player) {
            Entity attacker = event.getSource().getEntity();
            ItemStack weapon = event.getSource().getWeaponItem();
            // A hit qualifies if it comes from a Monster or a NeutralMob, or if its source carries
            // a weapon stack. Anything else returns untouched.
            boolean check = attacker instanceof Monster ||
                    (weapon != null && weapon.getItem() instanceof Item) ||
                    attacker instanceof NeutralMob;

            if (!check) return;

            // Only lethal hits are blocked: at 6 health a hit of 5 goes through, a hit of 6 is
            // blocked.
            if (event.getAmount() < player.getHealth()) return;

            if (AbstractGunItem.holdingGunWeapon(player) && player.isShiftKeyDown()) {
                ItemStack stack = ItemStack.EMPTY;
                InteractionHand hand = null;
                // InteractionHand.values() yields MAIN_HAND before OFF_HAND, so a gun in the main
                // hand wins when both hands hold one. The chosen hand is sent in the packet below.
                for (InteractionHand interactionHand : InteractionHand.values()) {
                    ItemStack s = player.getItemInHand(interactionHand);
                    if (s.getItem() instanceof AbstractGunItem) {
                        stack = s;
                        hand = interactionHand;
                        break;
                    }
                }
                // An empty stack here means neither hand held an AbstractGunItem.
                if (stack.isEmpty()) return;
                // The revolver and the flamethrower never block, so lethal hits go through while
                // holding them.
                if (stack.is(ModItems.REVOLVER.get())) return;
                if (stack.is(ModItems.FLAMETHROWER.get())) return;
                // Marks the blocking stack with BLOCKED_ATTACK so code reading that component can
                // tell a block happened.
                stack.set(ModDataComponents.BLOCKED_ATTACK, true);
                if (player.level().isClientSide) {
                    CameraUtils.triggerCameraShake(5, 5.0f, 5, 5.0f);
                }
                // Puts the gun item on a 20-tick cooldown, which is one second at the normal tick
                // rate.
                player.getCooldowns().addCooldown(stack.getItem(), 20);
                Vec3 vec3 = player.getLookAngle();
                // The push is the look direction flipped horizontally, plus a fixed upward lift.
                // Looking along +X, (1, 0, 0) gives (-1, 0.3, 0): a hop backwards and up.
                Vec3 v = new Vec3(-vec3.x, 0.3, -vec3.z);
                if (player instanceof ServerPlayer sp) {
                    sp.setDeltaMovement(sp.getDeltaMovement().add(v));
                    // The motion packet makes the client apply the push straight away, since the
                    // player's own client drives its movement.
                    sp.connection.send(new ClientboundSetEntityMotionPacket(sp));
                    // The hit is only seen here on the server, so the client is told of the block
                    // and starts its camera shake from WeaponBlockEvent.
                    PacketDistributor.sendToPlayer(sp, new S2C_WeaponBlockEventPacket(sp.getUUID(),
                            ((AbstractGunItem) stack.getItem()).weaponType(), hand, sp.level().getGameTime()));
                }
                // Canceling the event drops the lethal damage entirely.
                event.setCanceled(true);
            }
        }
    }
}
