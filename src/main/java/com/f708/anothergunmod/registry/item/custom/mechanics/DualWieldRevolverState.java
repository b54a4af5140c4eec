/*
 * Keeps per-player turn order for dual-wielded revolvers: one map says which hand fires next,
 * another which hand reloads next, both keyed by player UUID and defaulting to the main hand.
 * Callers pick a hand, act, then call the matching toggle to swap the turn. Pick methods fall back
 * to the other hand when the preferred one can't act.
 */
package com.f708.anothergunmod.registry.item.custom.mechanics;

import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.utils.GunUtils;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class DualWieldRevolverState {
    private DualWieldRevolverState() {}

    /**
     * Concurrent maps, since these static tables are shared by all players.
     */
    private static final ConcurrentHashMap<UUID, InteractionHand> NEXT_SHOT = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, InteractionHand> NEXT_RELOAD = new ConcurrentHashMap<>();

    public static InteractionHand getNextShotHand(Player p) {
        return NEXT_SHOT.getOrDefault(p.getUUID(), InteractionHand.MAIN_HAND);
    }
    public static void toggleAfterShot(Player p) {
        InteractionHand cur = getNextShotHand(p);
        // The toggle flips from the stored hand, not from the hand actually used, so a fallback
        // shot still just swaps the turn.
        NEXT_SHOT.put(p.getUUID(), cur == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
    }
    /**
     * Example: next is main, main is reloading, off can shoot, so off is returned.
     */
    public static InteractionHand pickHandToFire(Player p, ItemStack main, ItemStack off) {
        InteractionHand pref = getNextShotHand(p);
        if (isUsableRevolver(p, stackBy(p, pref))) return pref;
        InteractionHand other = pref == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        if (isUsableRevolver(p, stackBy(p, other))) return other;
        // If neither hand can fire the preferred hand is still returned, so callers must check it
        // themselves.
        return pref;
    }

    public static InteractionHand getNextReloadHand(Player p) {
        return NEXT_RELOAD.getOrDefault(p.getUUID(), InteractionHand.MAIN_HAND);
    }
    public static void toggleAfterReload(Player p) {
        InteractionHand cur = getNextReloadHand(p);
        NEXT_RELOAD.put(p.getUUID(), cur == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
    }
    public static InteractionHand pickHandToReload(Player p, ItemStack main, ItemStack off) {
        InteractionHand pref = getNextReloadHand(p);
        if (isReloadableRevolver(p, stackBy(p, pref))) return pref;
        InteractionHand other = pref == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        if (isReloadableRevolver(p, stackBy(p, other))) return other;
        // Unlike firing, null signals that neither hand can reload.
        return null;
    }

    private static ItemStack stackBy(Player p, InteractionHand h) { return p.getItemInHand(h); }
    private static boolean isUsableRevolver(Player p, ItemStack s) {
        // Any non-revolver gun, or a non-gun item, counts as unusable.
        if (s.getItem() instanceof AbstractGunItem g) {
            if (g.weaponType() != WeaponType.REVOLVER) return false;
            return g.canShoot(s, p) && !g.isReloading(s);
        }
        return false;
    }
    private static boolean isReloadableRevolver(Player p, ItemStack s) {
        if (s.getItem() instanceof AbstractGunItem g) {
            if (g.weaponType() != WeaponType.REVOLVER) return false;
            // Reloadable means not full, a small bullet somewhere in the inventory, and that gun
            // item off cooldown.
            return !g.isMaxAmmo(s) && GunUtils.containItem(p, ModItems.SMALLBULLET.get())
                    && !p.getCooldowns().isOnCooldown(s.getItem());
        }
        return false;
    }
}
