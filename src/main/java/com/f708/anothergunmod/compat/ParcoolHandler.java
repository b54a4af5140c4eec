/*
 * Cancels any ParCool action start attempt when AbstractGunItem.holdingGunButNotRevolverWeapon is
 * true for the event's player.
 */
package com.f708.anothergunmod.compat;

import com.alrex.parcool.api.unstable.action.ParCoolActionEvent;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;

public class ParcoolHandler {
    public static void actionHandler(ParCoolActionEvent.TryToStartEvent e) {
        if(AbstractGunItem.holdingGunButNotRevolverWeapon(e.getPlayer()))e.setCanceled(true);
    }
}
