/*
 * Defines a bullet revolver with a default capacity of 6, which a stack component can override. It
 * always counts as having its magazine attached, so its ammo count and fire checks look only at
 * the ammo container. Stats come from data components with config fallbacks. Apart from the
 * container, it keeps a separate EMPTY_AMMO counter: reloadAmmo raises it one step at a time up to
 * capacity, and gotEmptyAmmo compares it against capacity. Reloading needs a non-full container
 * and a small bullet in the inventory, and the item never starts breaking blocks.
 */
package com.f708.anothergunmod.registry.item.custom;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.core.interfaces.IGun;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.utils.GunUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Revolver extends AbstractGunItem implements IGun {

    public Revolver(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int rangedDamage(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.DAMAGE, ModConfig.getRevolverDamage());
    }

    @Override
    public int reloadTime(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RELOAD_TIME, ModConfig.getRevolverReloadTime());
    }

    @Override
    public int bulletAmountPerShot(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.BULLETS_PER_SHOT, 1);
    }

    @Override
    public int maxAmmo(ItemStack gun){
        return gun.getOrDefault(ModDataComponents.MAX_AMMO, 6);
    }

    @Override
    public int recoil(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RECOIL, ModConfig.getRevolverRecoil());
    }

    @Override
    public int fireRate(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.FIRE_RATE, ModConfig.getRevolverFireRate());
    }

    @Override
    public int getAmmo(ItemStack gun) {
        // 这里的magazine永远是有的，因此它算的是整个容器的大小
        AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
        return ammoContainer.size();
    }

    @Override
    public WeaponType weaponType() {
        return WeaponType.REVOLVER;
    }

    @Override
    public AmmoType ammoType() {
        return AmmoType.BULLET;
    }

    @Override
    public boolean magazineAttached(ItemStack stack) {
        return true;
    }


    @Override
    public boolean isAmmoEmpty(ItemStack stack) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(stack);
        return ammoContainer.isEmpty();
    }

    @Override
    public boolean canShoot(ItemStack stack, Player player) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(stack);
        // Creative players can fire from an empty container; otherwise at least one round must
        // remain.
        return !ammoContainer.isEmpty() || player.isCreative();
    }

    @Override
    public boolean isMaxAmmo(ItemStack gun) {
        return getAmmoContainer(gun).isFull();
    }

    @Override
    public void decreaseAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
        // This guards removeBullet against an empty container, so an empty revolver is left
        // unchanged.
        if (!isAmmoEmpty(gun)) {
            AmmoContainerRecord.setContainerToComponent(gun, ammoContainer.removeBullet());
        }
    }

    // 只对空弹药量进行修正，不修改弹药容器
    public void reloadAmmo(ItemStack gun) {
        // The counter is capped at capacity: with a capacity of 6, a value of 5 becomes 6, while a
        // value of 6 is left as is.
        int ammo = gun.getOrDefault(ModDataComponents.EMPTY_AMMO, 0);
        if(ammo < maxAmmo(gun)) {
            ammo++;
            gun.set(ModDataComponents.EMPTY_AMMO, ammo);
        }
    }

    public boolean gotEmptyAmmo(ItemStack gun) {
        // This reports true while the counter is below capacity, for example 4 of 6. A missing
        // component counts as 0, so a fresh stack reports true.
        return gun.getOrDefault(ModDataComponents.EMPTY_AMMO, 0) < maxAmmo(gun);
    }

    @Override
    public void shoot(Player player, ItemStack stack) {
        GunUtils.performBulletSpawn(player, player.level(), stack);
        GunUtils.triggerRecoil(player, stack);
    }

    @Override
    public void reload(Player player, ItemStack stack) {
        AbstractGunItem abstractGunItem = (AbstractGunItem) stack.getItem();

        // If the container is full or the inventory holds no small bullet, reload does nothing and
        // adds no cooldown.
        if(!abstractGunItem.isMaxAmmo(stack)) {
            if(GunUtils.containItem(player, ModItems.SMALLBULLET.get())) {
                player.getCooldowns().addCooldown(stack.getItem(), abstractGunItem.reloadTime(stack));
                abstractGunItem.setReloading(stack);
            }
        }
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Returning false stops a player holding the revolver from starting to break blocks.
        return false;
    }

}
