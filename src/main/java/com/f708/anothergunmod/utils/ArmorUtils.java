package com.f708.anothergunmod.utils;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Armour weight steadies the shooter. The rule: every worn armour piece takes 10% off recoil,
 * sideways spread and shotgun push, so no armour gives 1 and a full set 0.6. Pieces tagged
 * #anothergunmod:ignored_weight (leather) weigh nothing and are not counted.
 */
public class ArmorUtils {
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /**
     * Share taken off per counted armour piece.
     */
    private static final float PER_PIECE = 0.1f;

    /**
     * Number of worn armour pieces that count as weight, 0 to 4.
     */
    private static int weightedPieces(Player player) {
        int pieces = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = player.getItemBySlot(slot);
            if (!stack.isEmpty() && !stack.is(ModTags.Items.IGNORED_ARMOUR)) {
                pieces++;
            }
        }
        return pieces;
    }

    /**
     * The one multiplier behind all three effects: 1 - 0.1 per counted piece.
     */
    private static float weightMultiplier(Player player) {
        return 1f - PER_PIECE * weightedPieces(player);
    }

    /**
     * Scales the recoil pitch sent to the client.
     */
    public static float getRecoilMultiplierFromArmor(Player player) {
        return weightMultiplier(player);
    }

    /**
     * Scales the sideways kick of the recoil.
     */
    public static float getSpreadYawMultiplierFromArmor(Player player) {
        return weightMultiplier(player);
    }

    /**
     * Scales the push of the shotgun and the flamethrower thrust.
     */
    public static float shotgunKnockbackMultiplier(Player player) {
        return weightMultiplier(player);
    }
}
