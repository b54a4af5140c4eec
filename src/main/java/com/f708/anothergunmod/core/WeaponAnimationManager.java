/*
 * Tracks a timed shoot or reload animation for each player and hand on the client, keyed by the
 * player's UUID. Shoot and reload events call startAnimation, which replaces any animation already
 * in that hand. getAnimation returns the running animation and drops it once its time has passed.
 * A cleanup at the end of every client tick removes finished entries and empty player maps.
 * Progress is measured in wall-clock milliseconds since the data object was created, not in game
 * ticks.
 */
package com.f708.anothergunmod.core;

import com.f708.anothergunmod.core.enums.AnimationType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.core.events.game.WeaponReloadEvent;
import com.f708.anothergunmod.core.events.game.WeaponShootEvent;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * 枪械动画管理器
 * 管理玩家武器射击和换弹时候的动画
 */
@EventBusSubscriber(modid = "anothergunmod", value = Dist.CLIENT)
public class WeaponAnimationManager {

    public static class WeaponAnimationData {
        /**
         * Set when the data object is created, so an animation's clock starts in startAnimation.
         */
        public long startTimeMs = System.currentTimeMillis();
        public int animationDurationMs;
        public boolean isAnimating;
        public WeaponType weaponType;
        public AnimationType animationType;
        public Item weaponItem;
        public UUID playerUUID;
        public InteractionHand hand;

        public WeaponAnimationData(int durationMs, WeaponType weaponType, AnimationType animationType, Item weaponItem, UUID playerUUID, InteractionHand hand) {
            this.animationDurationMs = durationMs;
            this.weaponType = weaponType;
            this.animationType = animationType;
            this.weaponItem = weaponItem;
            this.isAnimating = true;
            this.playerUUID = playerUUID;
            this.hand = hand;
        }

        public float getProgress() {
            // Example: a duration of 400 ms with 100 ms elapsed gives 0.25; a duration of 0
            // finishes on the first call.
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - startTimeMs;
            if (elapsed >= animationDurationMs) {
                // Clearing the flag is a side effect of reading progress, so isFinished stays true
                // once the duration has passed.
                isAnimating = false;
                return 1.0f;
            }
            return (float) elapsed / (float) animationDurationMs;
        }

        public boolean isFinished() {
            // While still flagged as animating this calls getProgress, which may clear the flag
            // during the check.
            return !isAnimating || getProgress() >= 1.0f;
        }
    }

    // Map playerUUID -> EnumMap<InteractionHand, WeaponAnimationData>
    private static final Map<UUID, EnumMap<InteractionHand, WeaponAnimationData>> playerAnimations = new HashMap<>();

    private static EnumMap<InteractionHand, WeaponAnimationData> ensurePlayerMap(UUID uuid) {
        // Creates the per-hand map on first use; the EnumMap holds at most one entry per hand.
        return playerAnimations.computeIfAbsent(uuid, u -> new EnumMap<>(InteractionHand.class));
    }

    public static void startAnimation(Player player, WeaponType weaponType, AnimationType animationType, int durationMs, Item weaponItem, InteractionHand hand) {
        // A null player or hand is ignored without any message.
        if (player == null || hand == null) return;
        WeaponAnimationData animData = new WeaponAnimationData(durationMs, weaponType, animationType, weaponItem, player.getUUID(), hand);
        // put replaces any animation already running in the same hand, which restarts the clock.
        ensurePlayerMap(player.getUUID()).put(hand, animData);
    }

    public static void startAnimation(Player player, WeaponType weaponType, AnimationType animationType, int durationMs, InteractionHand hand) {
        // Leaves weaponItem null.
        startAnimation(player, weaponType, animationType, durationMs, null, hand);
    }

    public static WeaponAnimationData getAnimation(Player player, InteractionHand hand) {
        if (player == null || hand == null) return null;
        EnumMap<InteractionHand, WeaponAnimationData> map = playerAnimations.get(player.getUUID());
        if (map == null) return null;
        WeaponAnimationData data = map.get(hand);
        // Finished entries are removed on read, and the player's map goes too once empty, so
        // callers get null rather than a completed animation.
        if (data != null && data.isFinished()) {
            map.remove(hand);
            if (map.isEmpty()) playerAnimations.remove(player.getUUID());
            return null;
        }
        return data;
    }

    private static void cleanup() {
        // Uses an explicit iterator so outer entries can be removed during the loop without a
        // ConcurrentModificationException.
        for (var it = playerAnimations.entrySet().iterator(); it.hasNext();) {
            var e = it.next();
            e.getValue().entrySet().removeIf(en -> en.getValue().isFinished());
            if (e.getValue().isEmpty()) it.remove();
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Runs after each client tick, purging finished animations even for players whose
        // animation is never read again.
        cleanup();
    }

    /**
     * A separate subscriber that turns shoot and reload events into animations with the event's
     * duration and hand; no weapon item is passed.
     */
    @EventBusSubscriber(modid = "anothergunmod", value = Dist.CLIENT)
    public static class WeaponEventAnimationHandler {
        @SubscribeEvent
        public static void onWeaponShoot(WeaponShootEvent event) {
            WeaponAnimationManager.startAnimation(event.getPlayer(), event.getWeaponType(), AnimationType.SHOOT, event.getAnimationDuration(), event.getHand());
        }

        @SubscribeEvent
        public static void onWeaponReload(WeaponReloadEvent event) {
            WeaponAnimationManager.startAnimation(event.getPlayer(), event.getWeaponType(), AnimationType.RELOAD, event.getAnimationDuration(), event.getHand());
        }
    }
}
