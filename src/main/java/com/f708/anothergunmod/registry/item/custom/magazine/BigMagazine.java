/*
 * Magazine of capacity 64 that stores its rounds in the big ammo container component and takes one
 * bullet from the inventory per reload, then sets an item cooldown. Count, emptiness and fullness
 * are all read from that component on each call, so the ItemStack alone holds the state.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BigMagazine extends AbstractMagazine {
    public BigMagazine(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int getAmmo(ItemStack magazine) {
        // The stored bullet count is the size of the big container, not a separate counter.
        AmmoContainerRecord container = AmmoContainerRecord.getBigContainerFromComponent(magazine);
        return container.size();
    }

    public boolean isFull(ItemStack magazine) {
        return AmmoContainerRecord.getBigContainerFromComponent(magazine).isFull();
    }

    @Override
    public int getMaxAmmo() {
        return 64;
    }


    @Override
    public boolean isEmpty(ItemStack magazine) {
        AmmoContainerRecord container = AmmoContainerRecord.getBigContainerFromComponent(magazine);
        return container.isEmpty();
    }

    @Override
    public void reload(Player player, ItemStack magazine) {

        // The count is read once before the checks; a later container is read again for the write.
        int bulletsMag = getAmmo(magazine);
        if(GunUtils.containItem(player,ModItems.SMALLBULLET.get())){
            // The cooldown gates one bullet per reload interval, so holding use fills gradually.
            if(player.getCooldowns().isOnCooldown(this)){
                return;
            }
            // Example: 63 rounds loaded means 63 < 64 and one more is added; at 64 nothing
            // happens.
            if(bulletsMag < getMaxAmmo()){
                int slot = GunUtils.getItemSlot(player,ModItems.SMALLBULLET.get());
                // A slot of -1 means no bullet stack was found, so nothing is consumed.
                if(slot != -1){
                    ItemStack bulletStack = player.getInventory().getItem(slot);
                    bulletStack.shrink(1);
                    // The result of addNewBullet replaces the component on the magazine stack,
                    // which is how the added round persists.
                    AmmoContainerRecord container = AmmoContainerRecord.getBigContainerFromComponent(magazine);
                    magazine.set(ModDataComponents.AMMO_CONTAINER,container.addNewBullet(bulletStack));
                    // The cooldown is applied to this item, so every BigMagazine the player holds
                    // waits together.
                    player.getCooldowns().addCooldown(this, ModConfig.getMagazineReloadTime());
                    player.level().playSound(null, new BlockPos(player.getBlockX(),player.getBlockY()+1,player.getBlockZ()), ModSounds.MAGAZINE_INSERT.get(),
                            SoundSource.MASTER, 0.2F, 1.0F);
                }
            }
        }
    }
}
