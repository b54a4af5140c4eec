package com.f708.anothergunmod.core.events.core;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.core.enums.AnimationType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.core.events.game.WeaponReloadEvent;
import com.f708.anothergunmod.core.events.game.WeaponShootEvent;
import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.nami.MamiRifleData;
import com.f708.anothergunmod.nami.MamiRifleEntity;
import com.f708.anothergunmod.nami.MamiRifleItem;
import com.f708.anothergunmod.nami.MamiRifleLimit;
import com.f708.anothergunmod.nami.MamiRifleShootEvent;
import com.f708.anothergunmod.network.packets.C2S_PacketSendReloadAction;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.registry.item.custom.Revolver;
import com.f708.anothergunmod.registry.item.custom.mechanics.DualWieldRevolverState;
import com.f708.anothergunmod.registry.particle.ModParticleTypes;
import com.f708.anothergunmod.registry.particle.ammo.AmmoParticleBuilder;
import com.f708.anothergunmod.registry.particle.smoke.MuzzleSmokeEmitter;
import com.f708.anothergunmod.sounds.ModSounds;
import com.f708.anothergunmod.sounds.SoundUtil;
import com.f708.anothergunmod.utils.CameraUtils;
import com.f708.anothergunmod.utils.GunUtils;
import com.f708.anothergunmod.utils.TickScheduler;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Core client-side event handler for gun-related actions.
 * <p>
 * Manages visual effects, client-side sound playback, weapon animations,
 * particle spawning, and input handling on the client thread.
 */
@EventBusSubscriber(modid = "anothergunmod", value = Dist.CLIENT)
public class ClientEventHandler {

    // ================================
    // Client-side Event Handlers (pure client methods)
    // ================================

    private static final double NEAR_RADIUS = 64; // within 4 chunks

    /**
     * Master class for client-side gun shoot events.
     * Contains all shoot-related visual and sound effects.
     */
    @SubscribeEvent
    public static void onWeaponShoot(WeaponShootEvent event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        double baseSpeed = 0.15;
        double fromEyes = 1.0;

        // Spawn particles
        if (event.getWeaponType() == WeaponType.FLAMETHROWER) {
            GunUtils.spawnFlameParticles(mc.level, event.getPlayer());
            // Only the local shooter's camera shakes. Flamethrower users seen from outside get
            // flame particles only.
            if (event.player == mc.player) {
                CameraUtils.triggerCameraShake(5, 0.5f, 1, 1f);
            }
        } else {
            MuzzleSmokeEmitter.spawnBurst(event.getPlayer(), ModParticleTypes.MUZZLE_SMOKE.get(), baseSpeed, fromEyes, event.getHand());
        }

        // This unbraced if guards the whole if/else chain below. Flamethrowers eject no casings,
        // and revolvers eject theirs in onWeaponReload instead.
        if (event.getWeaponType() != WeaponType.FLAMETHROWER && event.getWeaponType() != WeaponType.REVOLVER)
            if (event.getWeaponType() == WeaponType.RIFLE || event.getWeaponType() == WeaponType.RIFLE_SPYGLASS) {
                // Rifle casings appear 13 ticks after the shot and shotgun shells 8 ticks after.
                // Every other type ejects at once.
                TickScheduler.schedule(() -> {
                    AmmoParticleBuilder.spawn(event.player, event.getHand(), 1f, ModParticleTypes.CASING_BIG.get());
                }, 13);
            } else if (event.getWeaponType() == WeaponType.SHOTGUN) {
                TickScheduler.schedule(() -> {
                    AmmoParticleBuilder.spawn(event.player, event.getHand(), 1f, ModParticleTypes.CASING_SHELL.get());
                }, 8);
            } else {
                AmmoParticleBuilder.spawn(event.player, event.getHand(), 1f, ModParticleTypes.CASING_SMALL.get());
            }
        // Start shoot animation
        WeaponAnimationManager.startAnimation(event.getPlayer(), event.getWeaponType(), AnimationType.SHOOT, event.getAnimationDuration(), event.getHand());

        // Sound
        Runnable work = () -> {
            // The local player is read inside the task, so the comparison uses whatever player
            // exists when the task runs.
            Player local = mc.player;
            Player shooter = event.getPlayer();

            if (local == shooter) {
                playFirstPersonShoot(event);
            } else {
                // Flamethrower is first-person only, no third-person sound
                if (event.getWeaponType() != WeaponType.FLAMETHROWER) playThirdPersonShoot(mc, local, shooter, event);
            }
        };

        // The event can arrive off the client thread, so the sound work is queued onto it with
        // execute. On the client thread it runs at once, so the sound is not pushed back by a
        // frame.
        if (!mc.isSameThread())
            mc.execute(work);
        else
            work.run();
    }

    /**
     * A hit blocked with a gun, relayed by the server: the blocking player's own camera shakes.
     */
    @SubscribeEvent
    public static void onWeaponBlock(WeaponBlockEvent event) {
        if (event.getPlayer() == Minecraft.getInstance().player) {
            CameraUtils.triggerCameraShake(5, 5.0f, 5, 5.0f);
        }
    }

    /**
     * Client-side event handler for gun reload actions.
     * Handles reload animation start, sound playback, and particle spawning.
     */
    @SubscribeEvent
    public static void onWeaponReload(WeaponReloadEvent event) {
        // Start reload animation
        WeaponAnimationManager.startAnimation(
                event.getPlayer(),
                event.getWeaponType(),
                AnimationType.RELOAD,
                event.getAnimationDuration(),
                event.getHand()
        );

        // Only the local player's camera sways. The duration is divided by 50, so a duration of
        // 1000 gives 20. RIFLE_SPYGLASS uses the RIFLE sway.
        if (event.player == Minecraft.getInstance().player) {
            switch (event.getWeaponType()) {
                case REVOLVER -> CameraUtils.triggerReloadSway(WeaponType.REVOLVER, event.getAnimationDuration() / 50);
                case RIFLE, RIFLE_SPYGLASS -> CameraUtils.triggerReloadSway(WeaponType.RIFLE, event.getAnimationDuration() / 50);
                case SHOTGUN -> CameraUtils.triggerReloadSway(WeaponType.SHOTGUN, event.getAnimationDuration() / 50);
                case AUTOGUN -> CameraUtils.triggerReloadSway(WeaponType.AUTOGUN, event.getAnimationDuration() / 50);
                case MACHINEGUN -> CameraUtils.triggerReloadSway(WeaponType.MACHINEGUN, event.getAnimationDuration() / 50);
                case FLAMETHROWER -> CameraUtils.triggerReloadSway(WeaponType.FLAMETHROWER, event.getAnimationDuration() / 50);
            }
        }

        if (event.getWeaponType() == WeaponType.REVOLVER) {
            ItemStack revolver = event.player.getItemInHand(event.getHand());
            // Revolver casings are ejected on reload only when gotEmptyAmmo returns false for the
            // held stack.
            if (revolver.getItem() instanceof Revolver rev && !rev.gotEmptyAmmo(revolver)) {
                AmmoParticleBuilder.spawn(event.player, event.getHand(), 1f, ModParticleTypes.CASING_SMALL.get());
            }
        }

        Minecraft mc = Minecraft.getInstance();
        Player local = mc.player;
        // The local player is captured here and used by the task below. Without a player or level,
        // no reload sound plays.
        if (local == null || mc.level == null) return;

        Runnable work = () -> {
            Player shooter = event.getPlayer();

            if (local == shooter) {
                playFirstPersonReload(event);
            } else {
                playReloadForOthers(mc, local, shooter, event);
            }
        };

        if (!mc.isSameThread())
            mc.execute(work);
        else
            work.run();
    }

    /**
     * Reduces FOV while the player is scoping and widens it while
     * the flamethrower is in use.
     */
    @SubscribeEvent
    public static void onFOVModifier(ComputeFovModifierEvent event) {
        Player player = event.getPlayer();

        /* Spy Glass */
        if (player.getData(ModDataAttachments.SCOPING.get())) {
            // Both checks below may set the modifier. When the player is scoping and using the
            // flamethrower at once, the flamethrower's 1.3 wins because it is set last.
            event.setNewFovModifier(0.1f);
        }

        // Flamethrower
        if (player.isUsingItem()) {
            ItemStack useItem = player.getUseItem();
            if (useItem.is(ModItems.FLAMETHROWER.get())) {
                event.setNewFovModifier(1.3f);
            }
        }
    }

    // Smooths camera turning while scoping
    @SubscribeEvent
    public static void onSpyglassZoom(CalculatePlayerTurnEvent event) {
        Player player = Minecraft.getInstance().player;
        // This is set on every turn event, so cinematic smoothing turns off as soon as SCOPING is
        // false.
        event.setCinematicCameraEnabled(player.getData(ModDataAttachments.SCOPING.get()));
    }

    /**
     * Plays first-person shooting sounds for the local player based on weapon type.
     */
    private static void playFirstPersonShoot(WeaponShootEvent event) {
        Player player = event.getPlayer();
        switch (event.getWeaponType()) {
            case REVOLVER -> {
                SoundUtil.playFirstPerson(ModSounds.REVOLVER_SHOOT.get(), 0.5f, SoundUtil.randPitch(0.9f, 1.1f));
            }
            case RIFLE, RIFLE_SPYGLASS -> {
                SoundUtil.playFirstPerson(ModSounds.RIFLE_SHOT.get(), 0.5f, SoundUtil.randPitch(0.9f, 1.1f));
                // The aftershot follows the shot by 4 ticks. The shotgun's pump sound below
                // follows by 5.
                TickScheduler.schedule(() -> SoundUtil.playFirstPerson(ModSounds.RIFLE_AFTERSHOT.get(), 0.5f, 1),4);
            }
            case SHOTGUN -> {
                SoundUtil.playFirstPerson(ModSounds.SHOTGUN_SHOT.get(), 0.5f, 1);
                TickScheduler.schedule(() -> SoundUtil.playFirstPerson(ModSounds.SHOTGUN_RELOAD.get(), 0.5f, SoundUtil.randPitch(0.9f, 1.1f)),5);
            }
            case AUTOGUN -> {
                SoundUtil.playFirstPerson(ModSounds.AUTOGUN_SHOT.get(), 0.5f, SoundUtil.randPitch(0.9f, 1.1f));
            }
            case MACHINEGUN -> {
                SoundUtil.playFirstPerson(ModSounds.MACHINEGUN_SHOT.get(), 0.5f, SoundUtil.randPitch(0.9f, 1.1f));
            }
            case FLAMETHROWER -> {
                if (player.isEyeInFluidType(Fluids.WATER.getFluidType())) {
                    SoundUtil.playFirstPerson(SoundEvents.BUBBLE_COLUMN_UPWARDS_INSIDE, 0.3f, SoundUtil.randPitch(0.9f, 1.1f));
                } else {
                    SoundUtil.playFirstPerson(ModSounds.FLAMETHROWER_SHOOT.get(), 1f, SoundUtil.randPitch(0.9f, 1.1f));
                }
            }
        }
    }

    /**
     * Plays third-person shooting sounds for other players based on distance.
     * Near players hear positioned 3D sounds, far players hear distant gunshots.
     */
    private static void playThirdPersonShoot(Minecraft mc, Player listener, Player shooter, WeaponShootEvent event) {
        double distSq = listener.distanceToSqr(shooter);

        // The far band is tied to the configured range. With a range of 128, the distant shot
        // fades from 128 to 256 blocks and is silent beyond that.
        double FAR_START = ModConfig.getDistantSoundRange();
        double FAR_END = ModConfig.getDistantSoundRange() * 2;

        // (1) Close range 0-64 blocks: play positioned in world, quiet and natural
        if (distSq <= NEAR_RADIUS * NEAR_RADIUS) {
            float vol = SoundUtil.fadeByDistanceSqr(distSq, 0, NEAR_RADIUS * NEAR_RADIUS);
            SoundEvent near = switch (event.getWeaponType()) {
                case REVOLVER -> ModSounds.REVOLVER_SHOOT.get();
                case RIFLE, RIFLE_SPYGLASS ->  {
                    TickScheduler.schedule(() -> SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.RIFLE_AFTERSHOT.get(), Math.max(0.1f, vol), 1f), 4);
                    yield ModSounds.RIFLE_SHOT.get();
                }
                case SHOTGUN -> ModSounds.SHOTGUN_SHOT.get();
                case AUTOGUN -> ModSounds.AUTOGUN_SHOT.get();
                case MACHINEGUN -> ModSounds.MACHINEGUN_SHOT.get();
                case FLAMETHROWER -> shooter.isEyeInFluidType(Fluids.WATER.getFluidType()) ? SoundEvents.BUBBLE_COLUMN_UPWARDS_INSIDE : ModSounds.FLAMETHROWER_SHOOT.get();
            };

            // The 0.1 floor keeps even the farthest near-range shot audible.
            SoundUtil.playAtPlayer3D(mc, shooter, near, Math.max(0.1f, vol), 1f);
            if (event.getWeaponType() == WeaponType.SHOTGUN){
                // The delayed pump uses the volume computed at shot time, not the distance 5 ticks
                // later.
                TickScheduler.schedule(() -> SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.SHOTGUN_RELOAD.get(), Math.max(0.1f, vol), SoundUtil.randPitch(0.9f, 1.1f)),5);
            }
            return;
        }

        // (2) Far range 64 < d <= FAR_END: replace with low "gunshot far"
        if (distSq <= FAR_END * FAR_END) {
            float vol = SoundUtil.fadeByDistanceSqr(distSq, FAR_START*FAR_START, FAR_END*FAR_END);
            mc.level.playLocalSound(
                    shooter.getX(), shooter.getY(), shooter.getZ(),
                    ModSounds.FAR_GUN_SHOT.get(),
                    SoundSource.PLAYERS,
                    Math.max(0.1f, vol),
                    1.0f,
                    false
            );
        }

        // (3) > FAR_END: silence
    }

    private static void runLightEvent(WeaponShootEvent event) {
        Player player = event.getPlayer();
        BlockPos pos = player.blockPosition().offset(0, 1, 0);

        // Save the existing block so it can be restored afterwards
        BlockState blockState = player.level().getBlockState(pos);

        Player client = Minecraft.getInstance().player;
        // If this spot is air (or empty), put a Light block
        if (player.level().getBlockState(pos).isEmpty()) {
            client.level().setBlock(
                    pos,
                    Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15), // brightness
                    0
            );

            // After one tick, restore the previous block
            TickScheduler.scheduleClient(() -> client.level().setBlock(pos, blockState, 0), 1);
        }
    }

    /**
     * Plays reload sounds for the local player with animation-aligned timing.
     * Each weapon type has specific sound sequences that match its reload animation phases.
     */
    private static void playFirstPersonReload(WeaponReloadEvent event) {
        switch (event.getWeaponType()) {
            case REVOLVER -> {
                // Four cylinder spins, 3 ticks apart, at 0, 3, 6 and 9 ticks.
                TickScheduler.schedule(() -> SoundUtil.playFirstPerson(ModSounds.REVOLVER_SPIN.get(), 0.5f, 0.6f),0);
                TickScheduler.schedule(() -> SoundUtil.playFirstPerson(ModSounds.REVOLVER_SPIN.get(), 0.5f, 0.6f),3);
                TickScheduler.schedule(() -> SoundUtil.playFirstPerson(ModSounds.REVOLVER_SPIN.get(), 0.5f, 0.6f),6);
                TickScheduler.schedule(() -> SoundUtil.playFirstPerson(ModSounds.REVOLVER_SPIN.get(), 0.5f, 0.6f),9);
            }
            case RIFLE, RIFLE_SPYGLASS -> {
                TickScheduler.schedule(() -> SoundUtil.playFirstPerson(ModSounds.RIFLE_INSERT.get(), 0.5f, 1f),5);
            }
            case SHOTGUN -> {
                TickScheduler.schedule(() -> SoundUtil.playFirstPerson(ModSounds.SHOTGUN_INSERT.get(), 0.5f, SoundUtil.randPitch(0.9f, 1.1f)),1);
            }
            case AUTOGUN, MACHINEGUN -> {
                // Magazine reload: Single sound at animation start
                SoundUtil.playFirstPerson(ModSounds.MAGAZINE_RELOAD.get(), 0.5f, SoundUtil.randPitch(0.9f, 1.1f));
            }
            case FLAMETHROWER -> {
                SoundUtil.playFirstPerson(ModSounds.FLAMETHROWER_RELOAD.get(), 0.2f, SoundUtil.randPitch(0.9f, 1.1f));
            }
        }
    }

    /**
     * Plays reload sounds for other players with distance-based falloff.
     * Same timing as first-person but with positioned 3D audio and volume fade.
     */
    private static void playReloadForOthers(Minecraft mc, Player listener, Player shooter, WeaponReloadEvent event) {
        double distSq = listener.distanceToSqr(shooter);
        // Other players' reloads fade between 8 and 16 blocks, compared squared as 64 and 256.
        final double R1 = 8.0, R2 = 16.0;
        float vol = SoundUtil.fadeByDistanceSqr(distSq, R1 * R1, R2 * R2);
        // When the fade gives zero or less, nothing is scheduled at all.
        if (vol <= 0f) return;

        switch (event.getWeaponType()) {
            case REVOLVER -> {
                // Exact same timing as first-person, but with 3D positioning
                TickScheduler.schedule(() -> SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.REVOLVER_SPIN.get(), vol, 0.6f),0);
                TickScheduler.schedule(() -> SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.REVOLVER_SPIN.get(), vol, 0.6f),3);
                TickScheduler.schedule(() -> SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.REVOLVER_SPIN.get(), vol, 0.6f),6);
                TickScheduler.schedule(() -> SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.REVOLVER_SPIN.get(), vol, 0.6f),9);
            }
            case RIFLE, RIFLE_SPYGLASS -> {
                TickScheduler.schedule(() -> SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.RIFLE_AFTERSHOT.get(), vol, 1.0f), 4);
                TickScheduler.schedule(() -> SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.RIFLE_INSERT.get(), vol, 1f), 5);
            }
            case SHOTGUN -> {
                // Exact same timing as first-person, but with 3D positioning
                TickScheduler.schedule(() -> SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.SHOTGUN_INSERT.get(), vol, SoundUtil.randPitch(0.9f, 1.1f)),1);
            }
            case AUTOGUN, MACHINEGUN -> {
                // Exact same timing as first-person, but with 3D positioning
                SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.MAGAZINE_RELOAD.get(), vol, SoundUtil.randPitch(0.9f, 1.1f));
            }
            case FLAMETHROWER -> {
                // Exact same timing as first-person, but with 3D positioning
                SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.FLAMETHROWER_RELOAD.get(), 0.2f * vol, SoundUtil.randPitch(0.9f, 1.1f));
            }
        }
    }


    /**
     * The reload key defaults to R. It only fires in game, not in menus.
     */
    public static final KeyMapping RELOAD_MAPPING = new KeyMapping(
            "key.anothergunmod.reload",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_R,
            "key.categories.gameplay"
    );

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick drains every press queued since the last tick. Each press can send its own
        // reload packet.
        while (RELOAD_MAPPING.consumeClick()) {
            Player player = Minecraft.getInstance().player;
            // Continue rather than break, so the remaining queued presses are still drained while
            // there is no player.
            if (player == null) continue;

            // Check both hands for a gun
            ItemStack main = player.getMainHandItem();
            ItemStack off  = player.getOffhandItem();
            boolean mainIsGun = main.getItem() instanceof AbstractGunItem;
            boolean offIsGun  = off.getItem()  instanceof AbstractGunItem;

            if (!mainIsGun && !offIsGun) continue;

            /* ---------- choose the correct hand for this press ---------- */
            boolean bothRevolvers =
                    (main.getItem() instanceof AbstractGunItem mg && mg.weaponType() == WeaponType.REVOLVER) &&
                            (off.getItem()  instanceof AbstractGunItem og && og.weaponType() == WeaponType.REVOLVER);

            InteractionHand hand = null;
            if (bothRevolvers) {
                // ask the mechanic which hand should reload on this press (null → none)
                hand = DualWieldRevolverState.pickHandToReload(player, main, off);

                // hard fallback if mechanic says none to prevent “dead presses”
                if (hand == null) {
                    // Falls back to the hand opposite getNextReloadHand, so a press always reloads
                    // something.
                    hand = DualWieldRevolverState.getNextReloadHand(player) == InteractionHand.MAIN_HAND
                            ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                }
            } else {
                // normal logic for non-dual setups
                hand = mainIsGun ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                ItemStack s = player.getItemInHand(hand);
                // Non-revolver guns reload only with the other hand empty. A single revolver
                // reloads whatever the other hand holds.
                if (s.getItem() instanceof AbstractGunItem ag && ag.weaponType() != WeaponType.REVOLVER) {
                    InteractionHand other = (hand == InteractionHand.MAIN_HAND) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                    if (!player.getItemInHand(other).isEmpty()) continue; // other hand must be empty
                }
            }

            if (hand == null) continue;

            // Only the chosen hand is sent. Whether the reload actually happens is left to the
            // packet's handling.
            PacketDistributor.sendToServer(new C2S_PacketSendReloadAction(hand));
        }
    }

    private static boolean canReload(Player player, InteractionHand hand) {
        ItemStack gun = player.getItemInHand(hand);
        if (!(gun.getItem() instanceof AbstractGunItem ag)) return false;
        if (player.getCooldowns().isOnCooldown(gun.getItem())) return false;

        WeaponType type = ag.weaponType();
        switch (type) {
            case REVOLVER -> {
                // allow if not full AND has smallbullet
                return !ag.isMaxAmmo(gun) && GunUtils.containItem(player, ModItems.SMALLBULLET.get());
            }
            case RIFLE -> {
                return !ag.isMaxAmmo(gun) && GunUtils.containItem(player, ModItems.BIGBULLET.get());
            }
            case SHOTGUN -> {
                return !ag.isMaxAmmo(gun) && GunUtils.containItem(player, ModItems.SHELL.get());
            }
            case AUTOGUN, MACHINEGUN -> {
                // if a magazine is attached we allow; if not attached we need a mag
                if (ag.magazineAttached(gun)) return true;
                return GunUtils.containItem(player, ModItems.SMALL_MAGAZINE.get());
            }
            case FLAMETHROWER -> {
                return !ag.isMaxAmmo(gun) && GunUtils.containItem(player, Items.BLAZE_ROD);
            }
            default -> {
                return false;
            }
        }
    }

    /**
     * Client-side event handler for Mami Rifle shooting.
     * Handles muzzle particles, shooting sounds, and casing particles based on configured limits.
     */
    @SubscribeEvent
    public static void onMamiRifleShoot(MamiRifleShootEvent event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        MamiRifleEntity rifle = event.getRifle();
        Player owner = event.getPlayer();

        ItemStack weaponStack = owner.getMainHandItem();
        if (!(weaponStack.getItem() instanceof MamiRifleItem)) return;

        // A stack without the component counts as "TEN". valueOf throws IllegalArgumentException
        // for a string that matches no MamiRifleLimit constant.
        String limitStr = weaponStack.getOrDefault(ModDataComponents.MAMI_LIMIT, "TEN");
        MamiRifleLimit limit = MamiRifleLimit.valueOf(limitStr);
        MamiRifleData data = owner.getData(ModDataAttachments.MAMI_RIFLES.get());

        // Increment client shot counter
        data.clientShotCounter++;

        int soundInterval = limit.getSoundInterval();
        int particleCount = limit.getParticleCount();

        // Check if we should play sound this shot
        boolean playSound = data.clientShotCounter % soundInterval == 0;

        // Spawn muzzle smoke particles (at limit particle count)
        if (particleCount > 0) {
            spawnMuzzleParticles(mc, rifle, particleCount);
        }

        if (playSound) {
            Vec3 direction = rifle.getLookAngle();
            // The direction is captured now, so the casing follows the aim at firing even though
            // it spawns 2 ticks later.
            TickScheduler.schedule(() -> AmmoParticleBuilder.spawnFromEntity(rifle, direction, ModParticleTypes.CASING_BIG.get()),2);
            // Play shooting sound as a rifle shot
            playMamiRifleSound(mc, owner, rifle);
        }
    }

    /**
     * Spawns muzzle smoke particles at the rifle's muzzle position.
     * Particles spawn in front of the rifle in the direction it's facing.
     */
    private static void spawnMuzzleParticles(Minecraft mc, MamiRifleEntity rifle, int count) {
        Vec3 muzzlePos = rifle.position();
        Vec3 direction = rifle.getLookAngle();

        for (int i = 0; i < count; i++) {
            // Spawn particles in front of the rifle in the shooting direction
            // Add slight spread for visual effect
            double offsetX = direction.x * 0.5f + (mc.level.random.nextDouble() - 0.5) * 0.2;
            double offsetY = direction.y * 0.5f + (mc.level.random.nextDouble() - 0.5) * 0.2;
            double offsetZ = direction.z * 0.5f + (mc.level.random.nextDouble() - 0.5) * 0.2;

            mc.level.addParticle(
                    ModParticleTypes.MUZZLE_SMOKE.get(),
                    muzzlePos.x + offsetX,
                    muzzlePos.y + offsetY,
                    muzzlePos.z + offsetZ,
                    direction.x * 0.1,
                    direction.y * 0.1,
                    direction.z * 0.1
            );
        }
    }

    /**
     * Plays the Mami Rifle shooting sound based on distance.
     * Uses the rifle's current location.
     */
    private static void playMamiRifleSound(Minecraft mc, Player owner,MamiRifleEntity rifle) {
        Player local = mc.player;
        if (local == null) return;

        double distSq = local.distanceToSqr(rifle.position());

        // The player shots' 64-block near radius. Here the volume is halved before the 0.1 floor
        // applies, so a shot at 0 blocks plays at 0.5 if the fade returns 1 there.
        if (distSq <= NEAR_RADIUS * NEAR_RADIUS) {
            // Close range - use positioned sound
            float vol = SoundUtil.fadeByDistanceSqr(distSq, 0, NEAR_RADIUS * NEAR_RADIUS);
            mc.level.playLocalSound(
                    rifle.getX(), rifle.getY(), rifle.getZ(),
                    ModSounds.RIFLE_SHOT.get(),
                    SoundSource.PLAYERS,
                    Math.max(0.1f, vol * 0.5f),  // Quieter than normal rifle
                    SoundUtil.randPitch(0.9f, 1.1f),
                    false
            );
        } else {
            // Same far band as the player shots: the configured range to twice that, silent
            // beyond.
            double FAR_START = ModConfig.getDistantSoundRange();
            double FAR_END = ModConfig.getDistantSoundRange() * 2;
            if (distSq <= FAR_END * FAR_END) {
                // Far range - use distant gunshot sound
                float vol = SoundUtil.fadeByDistanceSqr(distSq, FAR_START * FAR_START, FAR_END * FAR_END);
                mc.level.playLocalSound(
                        rifle.getX(), rifle.getY(), rifle.getZ(),
                        ModSounds.FAR_GUN_SHOT.get(),
                        SoundSource.PLAYERS,
                        Math.max(0.1f, vol),
                        1.0f,
                        false
                );
            }
        }
    }

    @SubscribeEvent
    public static void cancelLeftClick(InputEvent.InteractionKeyMappingTriggered event){
        Player player = Minecraft.getInstance().player;
        // An attack press is cancelled, without an arm swing, while either hand holds a gun that
        // is on cooldown or a flamethrower, or while sprinting with a gun. One matching hand is
        // enough.
        if(event.isAttack() && player != null){
            for(InteractionHand hand : InteractionHand.values()){

                if(player.getItemInHand(hand).getItem() instanceof AbstractGunItem abstractGunItem){
                    if(player.getCooldowns().isOnCooldown(abstractGunItem) || player.isSprinting() || abstractGunItem.weaponType() == WeaponType.FLAMETHROWER){
                        event.setCanceled(true);
                        event.setSwingHand(false);
                    }
                }
            }
        }
    }
}
