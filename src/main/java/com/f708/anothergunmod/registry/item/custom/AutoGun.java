/*
 * Defines an automatic bullet gun with a fixed 32-round capacity. Its damage, pellets per shot,
 * recoil, fire rate and reload time are read from the stack's data components, falling back to
 * config values. Firing needs rounds in the container and an attached magazine unless the player
 * is in creative. While the magazine is off, the displayed count is zero. shoot spawns bullets and
 * then applies recoil through GunUtils, while reload only puts the item on cooldown for reloadTime
 * ticks and marks the stack as reloading.
 */
package com.f708.anothergunmod.registry.item.custom;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.core.interfaces.IMeleeGun;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.utils.GunUtils;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AutoGun extends AbstractGunItem implements IMeleeGun {

    public AutoGun(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int rangedDamage(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.DAMAGE, ModConfig.getAutogunDamage());
    }

    @Override
    public int bulletAmountPerShot(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.BULLETS_PER_SHOT, 1);
    }

    @Override
    public int maxAmmo(ItemStack gun){
        return 32;
    }

    @Override
    public int recoil(ItemStack gun) {
        // A supported gun keeps 80% of its recoil, and the int cast truncates the product: a
        // recoil of 10 gives 8, and a recoil of 3 gives 2.
        float support = gun.getOrDefault(ModDataComponents.IS_SUPPORTED, false) ? 0.8f : 1f;
        return (int) (gun.getOrDefault(ModDataComponents.RECOIL, ModConfig.getAutogunRecoil()) * support);
    }

    @Override
    public int fireRate(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.FIRE_RATE, ModConfig.getAutogunFireRate());
    }

    @Override
    public int reloadTime(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RELOAD_TIME, ModConfig.getAutogunReloadTime());
    }

    @Override
    public WeaponType weaponType() {
        return WeaponType.AUTOGUN;
    }

    @Override
    public AmmoType ammoType() {
        return AmmoType.BULLET;
    }

    @Override
    public boolean magazineAttached(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false);
    }


    @Override
    public boolean isAmmoEmpty(ItemStack gun) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
        return ammoContainer.isEmpty();
    }

    @Override
    public boolean canShoot(ItemStack gun, Player player) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
        // Creative players can fire with an empty container or no magazine; everyone else needs
        // both rounds and a magazine.
        return (!ammoContainer.isEmpty() && magazineAttached(gun)) || player.isCreative();
    }

    @Override
    public boolean isMaxAmmo(ItemStack gun) {
        return getAmmoContainer(gun).isFull();
    }

    @Override
    public void decreaseAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
        // The empty check keeps removeBullet from running on an empty container; the magazine flag
        // is not consulted here.
        if (!isAmmoEmpty(gun)) {
            AmmoContainerRecord.setContainerToComponent(gun, ammoContainer.removeBullet());
        }
    }

    @Override
    public int getAmmo(ItemStack gun) {
        // Rounds still in the container count as zero while the magazine is detached, so any check
        // built on getAmmo sees an empty gun.
        if(magazineAttached(gun)) {
            AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
            return ammoContainer.size();
        } else {
            return 0;
        }
    }

    @Override
    public void shoot(Player player, ItemStack stack) {
        GunUtils.performBulletSpawn(player, player.level(), stack);
        GunUtils.triggerRecoil(player, stack);
    }

    @Override
    public void reload(Player player, ItemStack stack) {
        AbstractGunItem abstractGunItem = (AbstractGunItem) stack.getItem();
        // No ammo in the inventory is checked; the cooldown and reloading state are set whenever
        // reload is called.
        player.getCooldowns().addCooldown(stack.getItem(), abstractGunItem.reloadTime(stack));
        abstractGunItem.setReloading(stack);
    }
}
