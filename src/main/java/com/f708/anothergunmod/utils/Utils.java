package com.f708.anothergunmod.utils;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Small inventory helpers shared by the guns.
 */
public class Utils {

    /**
     * Puts the stack into the player's inventory. Whatever does not fit is dropped at the player,
     * so nothing is lost.
     */
    public static void safeAdd(ItemStack stack, Player player) {
        boolean added = player.getInventory().add(stack);
        // add takes what fits out of the stack, so a partly added stack still holds the rest.
        if (!added && !stack.isEmpty()) {
            player.drop(stack, false);
        }
    }
}
