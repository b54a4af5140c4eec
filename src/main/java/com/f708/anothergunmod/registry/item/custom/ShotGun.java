package com.f708.anothergunmod.registry.item.custom;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.core.interfaces.IMeleeGun;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.utils.GunUtils;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 霰弹枪类，继承自抽象枪械类并实现近战接口
 * <p>
 * 霰弹枪的特点包括：
 * 1. 单次射击发射多发子弹
 * 2. 使用霰弹弹药
 * 3. 未架设时射击具有击退效果
 * </p>
 *
 * @see AbstractGunItem
 * @see IMeleeGun
 */
public class ShotGun extends AbstractGunItem implements IMeleeGun {

    /**
     * 构造函数，创建霰弹枪实例
     *
     * @param properties 物品属性
     */
    public ShotGun(Item.Properties properties) {
        super(properties);
    }

    /**
     * 获取霰弹枪的伤害值
     *
     * @param gun 霰弹枪物品堆栈
     * @return 霰弹枪的伤害值
     * @see ModConfig#getShotgunDamage()
     * @see ModDataComponents#DAMAGE
     */
    @Override
    public int rangedDamage(ItemStack gun) {
        // A DAMAGE component wins over the config. The config default is re-read on each call.
        return gun.getOrDefault(ModDataComponents.DAMAGE, ModConfig.getShotgunDamage());
    }

    /**
     * 获取霰弹枪单次射击发射的子弹数量
     * <p>
     * 霰弹枪单次射击发射多发散射子弹
     * </p>
     *
     * @param gun 霰弹枪物品堆栈
     * @return 每次射击发射的子弹数量
     * @see ModConfig#getShotgunPelletCount()
     */
    @Override
    public int bulletAmountPerShot(ItemStack gun) {
        // 霰弹枪每次射击发射多发散射子弹
        return ModConfig.getShotgunPelletCount();
    }

    /**
     * 获取霰弹枪的最大容弹量
     *
     * @param gun 霰弹枪物品堆栈
     * @return 霰弹枪的最大容弹量
     * @see ModDataComponents#MAX_AMMO
     */
    @Override
    public int maxAmmo(ItemStack gun) {
        // Without a MAX_AMMO component the shotgun holds five shells.
        return gun.getOrDefault(ModDataComponents.MAX_AMMO, 5);
    }

    /**
     * 获取霰弹枪的后坐力
     *
     * @param gun 霰弹枪物品堆栈
     * @return 霰弹枪的后坐力
     * @see ModConfig#getShotgunRecoil()
     * @see ModDataComponents#RECOIL
     */
    @Override
    public int recoil(ItemStack gun) {
        // Unlike the rifles, support does not scale shotgun recoil. Support only suppresses
        // knockback in shoot.
        return gun.getOrDefault(ModDataComponents.RECOIL, ModConfig.getShotgunRecoil());
    }

    /**
     * 获取霰弹枪的射击频率
     *
     * @param gun 霰弹枪物品堆栈
     * @return 霰弹枪的射击频率
     * @see ModConfig#getShotgunFireRate()
     * @see ModDataComponents#FIRE_RATE
     */
    @Override
    public int fireRate(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.FIRE_RATE, ModConfig.getShotgunFireRate());
    }

    /**
     * 获取霰弹枪的重新装填时间
     *
     * @param gun 霰弹枪物品堆栈
     * @return 霰弹枪的重新装填时间
     * @see ModConfig#getShotgunReloadTime()
     * @see ModDataComponents#RELOAD_TIME
     */
    @Override
    public int reloadTime(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RELOAD_TIME, ModConfig.getShotgunReloadTime());
    }

    /**
     * 获取霰弹枪的武器类型
     *
     * @return 霰弹枪必须始终返回SHOTGUN类型
     */
    @Override
    public WeaponType weaponType() {
        return WeaponType.SHOTGUN;
    }

    /**
     * 获取霰弹枪使用的弹药类型
     *
     * @return 霰弹枪必须使用SHELL弹药
     */
    @Override
    public AmmoType ammoType() {
        return AmmoType.SHELL;
    }

    /**
     * 检查霰弹枪是否装备了弹匣
     *
     * @param gun 霰弹枪物品堆栈
     * @return 始终为true
     */
    @Override
    public boolean magazineAttached(ItemStack gun) {
        return true;
    }

    /**
     * 检查霰弹枪的弹药是否已耗尽
     *
     * @param gun 霰弹枪物品堆栈
     * @return 当弹药为空时返回true，否则返回false
     */
    @Override
    public boolean isAmmoEmpty(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        return ammoContainerRecord.isEmpty();
    }

    /**
     * 检查霰弹枪是否可以射击
     *
     * @param gun 霰弹枪物品堆栈
     * @param player 拥有霰弹枪的玩家
     * @return 当有弹药可用或玩家处于创造模式时返回true
     */
    @Override
    public boolean canShoot(ItemStack gun, Player player) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        // Creative players may fire with an empty container.
        return !ammoContainerRecord.isEmpty() || player.isCreative();
    }

    /**
     * 检查霰弹枪是否达到最大弹药容量
     *
     * @param gun 霰弹枪物品堆栈
     * @return 当达到指定的最大弹药容量时返回true
     */
    @Override
    public boolean isMaxAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        return ammoContainerRecord.isFull();
    }

    /**
     * 通过一发子弹减少霰弹枪的弹药量
     *
     * @param gun 霰弹枪物品堆栈
     */
    @Override
    public void decreaseAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        // An empty container is left unchanged, so the count never goes below empty.
        if (!isAmmoEmpty(gun)) {
            // One call removes one bullet no matter how many pellets a shot spawns. The result is
            // stored back with setContainerToComponent.
            AmmoContainerRecord.setContainerToComponent(gun, ammoContainerRecord.removeBullet());
        }
    }

    @Override
    public int getAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        // The count is the container's size.
        return ammoContainerRecord.size();
    }

    /**
     * 从霰弹枪射击，生成多发子弹，未架设时施加击退效果
     *
     * @param player 正在射击的玩家
     * @param stack 霰弹枪物品堆栈
     * @see GunUtils#performBulletSpawn(Player, net.minecraft.world.level.Level, ItemStack)
     * @see GunUtils#triggerRecoil(Player, ItemStack)
     * @see GunUtils#triggerKnockback(Player, ItemStack)
     */
    @Override
    public void shoot(Player player, ItemStack stack) {
        // Pellets per shot always come from the config through bulletAmountPerShot; a
        // BULLETS_PER_SHOT component is ignored. Ammo is not consumed here.
        GunUtils.performBulletSpawn(player, player.level(), stack);
        // Recoil applies whether or not the gun is supported.
        GunUtils.triggerRecoil(player, stack);
        // A stack without IS_SUPPORTED counts as unsupported, so the player gets knockback.
        if(!stack.getOrDefault(ModDataComponents.IS_SUPPORTED, false)) {
            GunUtils.triggerKnockback(player, stack);
        }
    }

    /**
     * 重新装填霰弹枪，设置装填状态并添加冷却时间
     *
     * @param player 正在装填的玩家
     * @param stack 霰弹枪物品堆栈
     * @see GunUtils#containItem(Player, net.minecraft.world.item.Item)
     * @see AbstractGunItem#reloadTime(ItemStack)
     */
    @Override
    public void reload(Player player, ItemStack stack) {
        // The cast throws ClassCastException if the stack's item is not an AbstractGunItem.
        AbstractGunItem gun = (AbstractGunItem) stack.getItem();
        // Reload needs a not-full container and a SHELL item on the player, as found by
        // containItem. Otherwise nothing happens.
        if (!gun.isMaxAmmo(stack) && GunUtils.containItem(player, ModItems.SHELL.get())) {
            // The cooldown is keyed by item type, so every shotgun stack waits reloadTime ticks.
            player.getCooldowns().addCooldown(stack.getItem(), gun.reloadTime(stack));
            gun.setReloading(stack);
        }
    }
}
