/*
 * Magazine of capacity 32 that works like the big one but keeps its rounds in the standard ammo
 * container component. Right-click, through its own copy of the base use(), calls reload, which
 * takes one small bullet from the inventory, appends it to the component and starts an item
 * cooldown. Count, emptiness and fullness are read back from that component, so the stack carries
 * all state.
 */
package com.f708.anothergunmod.registry.item.custom.magazine;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.sounds.ModSounds;
import com.f708.anothergunmod.utils.GunUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SmallMagazine extends AbstractMagazine {
    public SmallMagazine(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int getAmmo(ItemStack magazine) {
        // The count is the size of the standard container read from the stack's component.
        AmmoContainerRecord container = AmmoContainerRecord.getContainerFromComponent(magazine);
        return container.size();
    }

    public boolean isFull(ItemStack magazine) {
        return AmmoContainerRecord.getContainerFromComponent(magazine).isFull();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack magazine = player.getItemInHand(usedHand);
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
        return InteractionResultHolder.pass(magazine);
    }

    @Override
    public int getMaxAmmo() {
        // Capacity compared against the stored count in reload.
        return 32;
    }


    @Override
    public boolean isEmpty(ItemStack magazine) {
        AmmoContainerRecord container = AmmoContainerRecord.getContainerFromComponent(magazine);
        return container.isEmpty();
    }

    @Override
    public void reload(Player player, ItemStack magazine) {

        // The count is taken before the cooldown check and only used for the capacity test.
        int bulletsMag = getAmmo(magazine);
        if(GunUtils.containItem(player,ModItems.SMALLBULLET.get())){
            // While the item is on cooldown the click does nothing and consumes no bullet.
            if(player.getCooldowns().isOnCooldown(this)){
                return;
            }
            // Example: 31 rounds loaded gives 31 < 32, so one is added; 32 stops loading.
            if(bulletsMag < getMaxAmmo()){
                int slot = GunUtils.getItemSlot(player,ModItems.SMALLBULLET.get());
                // The slot lookup returns -1 when no bullet is found, which skips the whole
                // transfer.
                if(slot != -1){
                    ItemStack bulletStack = player.getInventory().getItem(slot);
                    // One bullet leaves the inventory stack before the container is rebuilt with
                    // the new round.
                    bulletStack.shrink(1);
                    AmmoContainerRecord container = AmmoContainerRecord.getContainerFromComponent(magazine);
                    magazine.set(ModDataComponents.AMMO_CONTAINER,container.addNewBullet(bulletStack));
                    // Cooldown length comes from config and applies to every SmallMagazine item of
                    // the player.
                    player.getCooldowns().addCooldown(this, ModConfig.getMagazineReloadTime());
                    // The sound is played at the block above the player's feet with a null player
                    // argument, so it reaches all nearby players including this one.
                    player.level().playSound(null, new BlockPos(player.getBlockX(),player.getBlockY()+1,player.getBlockZ()), ModSounds.MAGAZINE_INSERT.get(),
                            SoundSource.MASTER, 0.2F, 1.0F);
                }
            }
        }
    }
}
