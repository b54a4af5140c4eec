/*
 * Weapon event with a player and hand but no weapon type, which is always null, and a fixed
 * duration of 500.
 */
package com.f708.anothergunmod.core.events.core;

import com.f708.anothergunmod.core.events.game.WeaponEvent;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public class WeaponBlockEvent extends WeaponEvent {
    public WeaponBlockEvent(Player player, InteractionHand hand) {
        super(player, null, hand);
    }

    public int getAnimationDuration() {
        return 500;
    }
}
