/*
 * Magazine items loaded by right-click: use() fires reload when the other hand holds a small
 * bullet or the inventory contains one. Each subclass sets its capacity and its own fill logic
 * through the abstract methods. The result is success whenever a bullet is available, even if
 * reload then adds nothing because of cooldown or a full magazine, since reload returns no
 * outcome.
 */
package com.f708.anothergunmod.registry.item.custom.magazine;

import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.utils.GunUtils;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractMagazine extends Item {

    public AbstractMagazine(Item.Properties properties) {
        super(properties);
    }

    public abstract boolean isEmpty(ItemStack magazine);

    public abstract int getAmmo(ItemStack magazine);


    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack magazine = player.getItemInHand(usedHand);
        // The other hand is checked first, and either branch ends in the same reload call.
        for (InteractionHand hand : InteractionHand.values()) {
            if (hand != usedHand && player.getItemInHand(hand).is(ModItems.SMALLBULLET.get())) {
                reload(player, magazine);
                return InteractionResultHolder.success(magazine);
            }
        }
        if(GunUtils.containItem(player,ModItems.SMALLBULLET.get())){
            reload(player, magazine);
            return InteractionResultHolder.success(magazine);
        }
        // Pass lets the game try other handling for this click when no bullet is found.
        return InteractionResultHolder.pass(magazine);
    }

    public abstract int getMaxAmmo() ;

    public abstract void reload(Player player, ItemStack magazine);
}
