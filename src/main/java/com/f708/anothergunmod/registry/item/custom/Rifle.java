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
 * 步枪物品类
 * <p>
 * 表示游戏中的步枪武器，具备以下特点：
 * 1. 使用大子弹
 * 2. 可进行近战攻击
 * </p>
 *
 * @see AbstractGunItem 枪械基类
 * @see IMeleeGun 近战接口
 * @see ModConfig 游戏配置类
 */
public class Rifle extends AbstractGunItem implements IMeleeGun {
    /**
     * 创建新的步枪实例
     *
     * @param properties 物品属性
     * @see ModConfig#getRifleDamage() 获取步枪伤害
     * @see ModConfig#getRifleRecoil() 获取步枪后坐力
     * @see ModConfig#getRifleFireRate() 获取步枪射速
     * @see ModConfig#getRifleReloadTime() 获取步枪装填时间
     */
    public Rifle(Item.Properties properties) {
        super(properties);
    }

    /**
     * 获取步枪伤害
     * <p>
     * 优先使用物品堆栈的自定义值，否则使用配置文件中的默认值
     * </p>
     *
     * @param gun 步枪物品堆栈
     * @return 步枪伤害值
     * @see ModConfig#getRifleDamage() 获取配置中的默认值
     * @see ModDataComponents#DAMAGE 自定义伤害数据组件
     */
    @Override
    public int rangedDamage(ItemStack gun) {
        // A DAMAGE component on the stack wins over the config. The config default is read again
        // on every call, so stacks without the component follow config changes.
        return gun.getOrDefault(ModDataComponents.DAMAGE, ModConfig.getRifleDamage());
    }

    /**
     * Unlike the other stats, bullets per shot falls back to a fixed 1 rather than a config value.
     * A BULLETS_PER_SHOT component still overrides it.
     */
    @Override
    public int bulletAmountPerShot(ItemStack gun) {
        // 步枪每次射击默认发射1个子弹
        return gun.getOrDefault(ModDataComponents.BULLETS_PER_SHOT,1);
    }

    /**
     * 获取步枪的最大弹匣容量
     * <p>
     * 优先使用物品堆栈的自定义值，否则默认为1
     * </p>
     *
     * @param gun 步枪物品堆栈
     * @return 步枪的最大弹匣容量
     * @see ModDataComponents#MAX_AMMO 自定义最大弹匣容量数据组件
     */
    @Override
    public int maxAmmo(ItemStack gun) {
        // Without a MAX_AMMO component the rifle holds a single round.
        return gun.getOrDefault(ModDataComponents.MAX_AMMO, 1);
    }

    /**
     * 获取步枪后坐力
     * <p>
     * 优先使用物品堆栈的自定义值，否则使用配置文件中的默认值；架设时后坐力降为80%
     * </p>
     *
     * @param gun 步枪物品堆栈
     * @return 步枪后坐力值
     * @see ModConfig#getRifleRecoil() 获取配置中的默认值
     * @see ModDataComponents#RECOIL 自定义后坐力数据组件
     */
    @Override
    public int recoil(ItemStack gun) {
        // A stack whose IS_SUPPORTED component is true has its recoil scaled to 80%. A stack
        // without that component counts as unsupported and keeps full recoil.
        float factor = gun.getOrDefault(ModDataComponents.IS_SUPPORTED,false)?0.8f:1f;
        // The factor applies to a per-stack RECOIL value as well as the config default. The int
        // cast truncates, so 7 gives 5.6 and then 5, and 1 gives 0.
        return (int) (gun.getOrDefault(ModDataComponents.RECOIL, ModConfig.getRifleRecoil()) * factor);
    }

    /**
     * 获取步枪射速
     * <p>
     * 优先使用物品堆栈的自定义值，否则使用配置文件中的默认值
     * </p>
     *
     * @param gun 步枪物品堆栈
     * @return 步枪射速值
     * @see ModConfig#getRifleFireRate() 获取配置中的默认值
     * @see ModDataComponents#FIRE_RATE 自定义射速数据组件
     */
    @Override
    public int fireRate(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.FIRE_RATE, ModConfig.getRifleFireRate());
    }

    /**
     * 获取步枪装填时间
     * <p>
     * 优先使用物品堆栈的自定义值，否则使用配置文件中的默认值
     * </p>
     *
     * @param gun 步枪物品堆栈
     * @return 步枪装填时间值
     * @see ModConfig#getRifleReloadTime() 获取配置中的默认值
     * @see ModDataComponents#RELOAD_TIME 自定义装填时间数据组件
     */
    @Override
    public int reloadTime(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RELOAD_TIME, ModConfig.getRifleReloadTime());
    }

    /**
     * 获取武器类型
     *
     * @return 武器类型，固定为 RIFLE
     */
    @Override
    public WeaponType weaponType() {
        return WeaponType.RIFLE;
    }

    /**
     * 获取使用的弹药类型
     *
     * @return 弹药类型，固定为 BIG_BULLET（大子弹）
     */
    @Override
    public AmmoType ammoType() {
        return AmmoType.BIG_BULLET;
    }

    /**
     * 判断弹匣是否装备
     *
     * @param gun 步枪物品堆栈
     * @return 始终返回 true
     */
    @Override
    public boolean magazineAttached(ItemStack gun) {
        // The ammo is kept in the stack's own container, so there is no magazine to remove and
        // this is fixed.
        return true;
    }

    /**
     * 判断弹匣是否为空
     *
     * @param gun 步枪物品堆栈
     * @return 如果弹匣为空返回 true，否则返回 false
     * @see #getAmmoContainer(ItemStack) 获取弹药容器
     */
    @Override
    public boolean isAmmoEmpty(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        return ammoContainerRecord.isEmpty();
    }

    /**
     * 判断步枪是否可以射击
     *
     * @param gun 步枪物品堆栈
     * @param player 玩家实体
     * @return 弹匣不为空或玩家处于创造模式时返回 true，否则返回 false
     * @see #getAmmoContainer(ItemStack) 获取弹药容器
     */
    @Override
    public boolean canShoot(ItemStack gun, Player player) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        // Creative players may fire even when the container is empty.
        return !ammoContainerRecord.isEmpty() || player.isCreative();
    }

    /**
     * 判断步枪弹匣是否已满
     *
     * @param gun 步枪物品堆栈
     * @return 如果弹匣已满返回 true，否则返回 false
     * @see #getAmmoContainer(ItemStack) 获取弹药容器
     */
    @Override
    public boolean isMaxAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        return ammoContainerRecord.isFull();
    }

    /**
     * 减少步枪弹药
     *
     * @param gun 步枪物品堆栈
     * @see #getAmmoContainer(ItemStack) 获取弹药容器
     * @see #isAmmoEmpty(ItemStack) 检查弹匣是否为空
     * @see AmmoContainerRecord#setContainerToComponent(ItemStack, AmmoContainerRecord) 更新弹药数量
     */
    @Override
    public void decreaseAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        // An empty container is left untouched, so repeated calls never take the count below
        // empty.
        if (!isAmmoEmpty(gun)) {
            // The stack changes only once removeBullet's result is stored back through
            // setContainerToComponent.
            AmmoContainerRecord.setContainerToComponent(gun, ammoContainerRecord.removeBullet());
        }
    }

    @Override
    public int getAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        // The reported count is the container's size, not a separately stored number.
        return ammoContainerRecord.size();
    }

    /**
     * 玩家射击
     *
     * @param player 玩家实体
     * @param stack 步枪物品堆栈
     * @see GunUtils#performBulletSpawn(Player, net.minecraft.world.level.Level, ItemStack) 生成子弹
     * @see GunUtils#triggerRecoil(Player, ItemStack) 触发后坐力
     */
    @Override
    public void shoot(Player player, ItemStack stack) {
        // Firing does not spend ammo here; that is left to decreaseAmmo.
        GunUtils.performBulletSpawn(player, player.level(), stack);
        GunUtils.triggerRecoil(player, stack);
    }

    @Override
    public void reload(Player player, ItemStack stack) {
        // The cast assumes the stack holds an AbstractGunItem. Any other item type throws
        // ClassCastException.
        AbstractGunItem gun = (AbstractGunItem) stack.getItem();
        // Reload starts only when the container is not full and containItem finds BIGBULLET on the
        // player. Otherwise the call does nothing.
        if (!gun.isMaxAmmo(stack)&&GunUtils.containItem(player, ModItems.BIGBULLET.get())) {
            // Item cooldowns are keyed by item type, so every stack of this rifle waits reloadTime
            // ticks, not just this one.
            player.getCooldowns().addCooldown(stack.getItem(), gun.reloadTime(stack));
            gun.setReloading(stack);
        }
    }
}
