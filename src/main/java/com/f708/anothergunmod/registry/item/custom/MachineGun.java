/*
 * Defines a bullet machine gun whose stats come from the stack's data components, with config
 * fallbacks. Its capacity and magazine state depend on two flags, one for a normal magazine and
 * one for a big magazine. Either flag counts as an attached magazine, and the big one doubles
 * capacity from 32 to 64. Firing needs rounds plus a magazine unless the player is in creative.
 * shoot spawns bullets and then applies recoil, and reload only sets a cooldown and the reloading
 * state.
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

public class MachineGun extends AbstractGunItem implements IMeleeGun {
    public MachineGun(Item.Properties properties)
    {
        super(properties);
    }

    @Override
    public int rangedDamage(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.DAMAGE, ModConfig.getMachinegunDamage());
    }

    @Override
    public int bulletAmountPerShot(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.BULLETS_PER_SHOT, 1);
    }

    @Override
    public int maxAmmo(ItemStack gun){
        // The big-magazine flag alone decides capacity, so a stack with both flags set still
        // reports 64.
        return gun.getOrDefault(ModDataComponents.BIGMAGAZINEATTACHED, false) ? 64 : 32;
    }

    @Override
    public int recoil(ItemStack gun) {
        // Support divides recoil by 4 using integer division: 10 becomes 2 and 3 becomes 0.
        // Unsupported guns divide by 1 and keep the full value.
        int support = gun.getOrDefault(ModDataComponents.IS_SUPPORTED, false) ? 4 : 1;
        return gun.getOrDefault(ModDataComponents.RECOIL, ModConfig.getMachinegunRecoil()) / support;
    }

    @Override
    public int fireRate(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.FIRE_RATE, ModConfig.getMachinegunFireRate());
    }

    @Override
    public int reloadTime(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RELOAD_TIME, ModConfig.getMachinegunReloadTime());
    }

    @Override
    public WeaponType weaponType() {
        return WeaponType.MACHINEGUN;
    }

    @Override
    public AmmoType ammoType() {
        return AmmoType.BULLET;
    }

    @Override
    public boolean magazineAttached(ItemStack gun) {
        // Either magazine satisfies the magazine checks in canShoot and getAmmo.
        return gun.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false) ||
                gun.getOrDefault(ModDataComponents.BIGMAGAZINEATTACHED, false);
    }

    public  boolean bigMagazineAttached(ItemStack gun)
    {
        return gun.getOrDefault(ModDataComponents.BIGMAGAZINEATTACHED, false);
    }

    @Override
    public boolean isAmmoEmpty(ItemStack gun) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
        return ammoContainer.isEmpty();
    }

    @Override
    public boolean canShoot(ItemStack gun, Player player) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
        return (!ammoContainer.isEmpty() && magazineAttached(gun)) || player.isCreative();
    }

    @Override
    public boolean isMaxAmmo(ItemStack gun) {
        return getAmmoContainer(gun).isFull();
    }

    @Override
    public void decreaseAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
        // A round is removed only from a non-empty container, regardless of which magazine, if
        // any, is attached.
        if (!isAmmoEmpty(gun)) {
            AmmoContainerRecord.setContainerToComponent(gun, ammoContainer.removeBullet());
        }
    }

    @Override
    public int getAmmo(ItemStack gun) {
        // With neither magazine attached, the count reads zero even when the container still holds
        // rounds.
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
        // No inventory ammo is checked before the cooldown of reloadTime ticks and the reloading
        // state are set.
        player.getCooldowns().addCooldown(stack.getItem(), abstractGunItem.reloadTime(stack));
        abstractGunItem.setReloading(stack);
    }
}
