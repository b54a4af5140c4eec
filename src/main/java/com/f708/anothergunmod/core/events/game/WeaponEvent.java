/*
 * Base NeoForge bus event holding the acting player, weapon type and hand. All three are set once
 * in the protected constructor, so only subclasses create it.
 */
package com.f708.anothergunmod.core.events.game;

import com.f708.anothergunmod.core.enums.WeaponType;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/**
 * Evento base para todas las acciones de armas de fuego
 */
public class WeaponEvent extends Event {
    public final Player player;
    /**
     * WeaponBlockEvent passes null here, so code reading the type must allow for null.
     */
    public final WeaponType weaponType;
    public final InteractionHand hand;

    protected WeaponEvent(Player player, WeaponType weaponType, InteractionHand hand) {
        this.player = player;
        this.weaponType = weaponType;
        this.hand = hand;
    }

    public Player getPlayer() {
        return player;
    }

    public WeaponType getWeaponType() {
        return weaponType;
    }

    public InteractionHand getHand() {
        return hand;
    }
}
