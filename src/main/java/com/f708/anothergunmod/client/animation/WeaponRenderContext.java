/*
 * Bundles the player, gun and display context for one item render, and derives the view flags and
 * the hand from them once in the constructor. shouldAnimate is true only for the four first- and
 * third-person hand contexts, so GUI, ground, fixed and head renders skip animation.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;

public class WeaponRenderContext {
    private final Player player;
    private final AbstractGunItem gunItem;
    private final ItemDisplayContext displayContext;
    private final boolean leftHand;
    private final boolean isFirstPerson;
    private final boolean isThirdPerson;
    private final InteractionHand hand;

    public WeaponRenderContext(Player player, AbstractGunItem gunItem,
                               ItemDisplayContext displayContext, boolean leftHand) {
        this.player = player;
        this.gunItem = gunItem;
        this.displayContext = displayContext;
        this.leftHand = leftHand;
        // Both hand variants count, so this flag does not depend on leftHand; a left-hand
        // first-person render still sets it true.
        this.isFirstPerson = displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND ||
                displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        this.isThirdPerson = displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND ||
                displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        // The hand comes from the leftHand flag alone, not from the display context or the
        // player's main arm: true gives OFF_HAND, false gives MAIN_HAND.
        this.hand = leftHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    public boolean shouldAnimate() {
        return isFirstPerson || isThirdPerson;
    }

    public Player getPlayer() { return player; }

    public AbstractGunItem getGunItem() { return gunItem; }

    public boolean isLeftHand() { return leftHand; }

    public boolean isFirstPerson() { return isFirstPerson; }

    public boolean isThirdPerson() { return isThirdPerson; }

    public InteractionHand getHand() { return hand; }
}
