/*
 * Reload event whose animation duration is chosen by weapon type.
 */
package com.f708.anothergunmod.core.events.game;

import com.f708.anothergunmod.core.enums.WeaponType;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

/**
 * Evento de recarga de un arma
 */
public class WeaponReloadEvent extends WeaponEvent {

    public WeaponReloadEvent(Player player, WeaponType weaponType, InteractionHand interactionHand) {
        super(player, weaponType, interactionHand);
    }

    /**
     * The switch has no default, so a null type throws NullPointerException and a new WeaponType
     * constant will not compile without a case here; a SHOTGUN reload gives 700.
     */
    public int getAnimationDuration() {
        return switch (getWeaponType()) {
            case RIFLE, RIFLE_SPYGLASS, MACHINEGUN, AUTOGUN -> 1000;
            case FLAMETHROWER -> 1000;
            case REVOLVER -> 750;

            case SHOTGUN -> 700;
        };
    }
}
