package com.f708.anothergunmod.core.interfaces;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Contract for guns: fire and reload, given the player and stack.
 */
public interface IGun {
    void shoot(Player player, ItemStack stack);
    void reload(Player player, ItemStack stack);
}
