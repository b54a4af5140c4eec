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
 * 带望远镜的步枪
 * <p>
 * 带望远镜的步枪具备以下特点：
 * 1. 伤害、后坐力、射速、装填时间的默认值由配置文件读取
 * 2. 带望远镜的步枪单次射击默认发射1个子弹
 * 3. 带望远镜的步枪使用大子弹
 * 4. 带望远镜的步枪可以进行近战攻击
 * </p>
 *
 * @see AbstractGunItem
 * @see IMeleeGun
 */
public class RifleSpyglass extends AbstractGunItem implements IMeleeGun {
    /**
     * 带望远镜的步枪实例
     *
     * @param properties 物品属性
     * @see ModConfig 获取配置文件
     */
    public RifleSpyglass(Item.Properties properties) {
        super(properties);
    }

    /**
     * 带望远镜的步枪射击伤害
     * <p>
     * 带望远镜的步枪的伤害可由配置文件读取
     * </p>
     *
     * @param gun 带望远镜的步枪物品堆栈
     * @return 带望远镜的步枪的伤害值
     * @see ModConfig#getRifleSpyglassDamage() 获取配置文件中的伤害值
     */
    @Override
    public int rangedDamage(ItemStack gun) {
        // A DAMAGE component wins over the config. The default comes from the RifleSpyglass
        // setting, not the plain rifle's, and is re-read on each call.
        return gun.getOrDefault(ModDataComponents.DAMAGE, ModConfig.getRifleSpyglassDamage());
    }

    /**
     * Bullets per shot falls back to a fixed 1 instead of a config value. A BULLETS_PER_SHOT
     * component on the stack overrides it.
     */
    @Override
    public int bulletAmountPerShot(ItemStack gun) {
        // 带望远镜的步枪单次射击默认发射1个子弹
        return gun.getOrDefault(ModDataComponents.BULLETS_PER_SHOT,1);
    }

    /**
     * 带望远镜的步枪的最大弹匣容量
     * <p>
     * 优先使用物品堆栈的自定义值，否则默认为1
     * </p>
     *
     * @param gun 带望远镜的步枪物品堆栈
     * @return 带望远镜的步枪的最大弹匣容量
     */
    @Override
    public int maxAmmo(ItemStack gun) {
        // With no MAX_AMMO component the capacity is one round.
        return gun.getOrDefault(ModDataComponents.MAX_AMMO, 1);
    }

    /**
     * 带望远镜的步枪射击后坐力
     * <p>
     * 带望远镜的步枪的后坐力可由配置文件读取；架设时后坐力降为80%
     * </p>
     *
     * @param gun 带望远镜的步枪物品堆栈
     * @return 带望远镜的步枪的后坐力值
     * @see ModConfig#getRifleSpyglassRecoil() 获取配置文件中的后坐力值
     */
    @Override
    public int recoil(ItemStack gun) {
        // IS_SUPPORTED set to true cuts recoil to 80%. A missing component is treated as
        // unsupported.
        float factor = gun.getOrDefault(ModDataComponents.IS_SUPPORTED,false)?0.8f:1f;
        // Both the per-stack RECOIL value and the config default are scaled. The int cast
        // truncates, so 9 gives 7.2 and then 7.
        return (int) (gun.getOrDefault(ModDataComponents.RECOIL, ModConfig.getRifleSpyglassRecoil()) * factor);
    }

    /**
     * 带望远镜的步枪射击速率
     * <p>
     * 带望远镜的步枪的射速可由配置文件读取
     * </p>
     *
     * @param gun 带望远镜的步枪物品堆栈
     * @return 带望远镜的步枪的射速值
     * @see ModConfig#getRifleSpyglassFireRate() 获取配置文件中的射速值
     */
    @Override
    public int fireRate(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.FIRE_RATE, ModConfig.getRifleSpyglassFireRate());
    }

    /**
     * 带望远镜的步枪装填时间
     * <p>
     * 带望远镜的步枪的装填时间可由配置文件读取
     * </p>
     *
     * @param gun 带望远镜的步枪物品堆栈
     * @return 带望远镜的步枪的装填时间值
     * @see ModConfig#getRifleSpyglassReloadTime() 获取配置文件中的装填时间值
     */
    @Override
    public int reloadTime(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RELOAD_TIME, ModConfig.getRifleSpyglassReloadTime());
    }

    /**
     * 带望远镜的步枪武器类型
     * <p>
     * 带望远镜的步枪的武器类型固定为 WeaponType.RIFLE_SPYGLASS
     * </p>
     *
     * @return 带望远镜的步枪的武器类型
     */
    @Override
    public WeaponType weaponType() {
        return WeaponType.RIFLE_SPYGLASS;
    }

    /**
     * 带望远镜的步枪使用的弹药类型
     * <p>
     * 带望远镜的步枪使用大子弹，固定为 AmmoType.BIG_BULLET
     * </p>
     *
     * @return 带望远镜的步枪使用的弹药类型
     */
    @Override
    public AmmoType ammoType() {
        return AmmoType.BIG_BULLET;
    }

    /**
     * 判断是否已装配弹匣
     * <p>
     * 对于带望远镜的步枪，始终返回 true
     * </p>
     *
     * @param gun 带望远镜的步枪物品堆栈
     * @return 带望远镜的步枪是否已装配弹匣
     */
    @Override
    public boolean magazineAttached(ItemStack gun) {
        // Ammo sits in the stack's own container, so this gun always reports an attached magazine.
        return true;
    }

    /**
     * 判断弹匣是否为空
     * <p>
     * 对于带望远镜的步枪，从弹药容器中判断弹匣是否为空
     * </p>
     *
     * @param gun 带望远镜的步枪物品堆栈
     * @return 带望远镜的步枪的弹匣是否为空
     * @see #getAmmoContainer(ItemStack) 获取弹药容器
     */
    @Override
    public boolean isAmmoEmpty(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        return ammoContainerRecord.isEmpty();
    }

    /**
     * 判断是否可以射击
     * <p>
     * 弹匣不为空或玩家处于创造模式时返回 true
     * </p>
     *
     * @param gun 带望远镜的步枪物品堆栈
     * @param player 玩家实体
     * @return 带望远镜的步枪是否可以射击
     */
    @Override
    public boolean canShoot(ItemStack gun, Player player) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        // Creative mode bypasses the ammo check, so an empty gun can still fire.
        return !ammoContainerRecord.isEmpty() || player.isCreative();
    }

    /**
     * 判断弹匣是否已满
     * <p>
     * 从弹药容器中判断弹匣是否已满
     * </p>
     *
     * @param gun 带望远镜的步枪物品堆栈
     * @return 带望远镜的步枪是否已满
     */
    @Override
    public boolean isMaxAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        return ammoContainerRecord.isFull();
    }

    /**
     * 减少弹药
     * <p>
     * 弹匣不为空时减少1个子弹
     * </p>
     *
     * @param gun 带望远镜的步枪物品堆栈
     * @see #getAmmoContainer(ItemStack) 获取弹药容器
     * @see AmmoContainerRecord#setContainerToComponent(ItemStack, AmmoContainerRecord) 更新弹药容器
     */
    @Override
    public void decreaseAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainerRecord = getAmmoContainer(gun);
        // The removal is skipped when the container is empty, so the count cannot drop below
        // empty.
        if (!isAmmoEmpty(gun)) {
            // removeBullet's result must be written back with setContainerToComponent before the
            // stack reflects the shot.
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
     * 执行射击
     * <p>
     * 射击时会生成子弹并触发后坐力
     * </p>
     *
     * @param player 玩家实体
     * @param stack  带望远镜的步枪物品堆栈
     * @see GunUtils#performBulletSpawn(Player, net.minecraft.world.level.Level, ItemStack) 生成子弹
     * @see GunUtils#triggerRecoil(Player, ItemStack) 触发后坐力
     */
    @Override
    public void shoot(Player player, ItemStack stack) {
        // No ammo is consumed in this method; decreaseAmmo handles that separately.
        GunUtils.performBulletSpawn(player, player.level(), stack);
        GunUtils.triggerRecoil(player, stack);
    }

    /**
     * 执行装填
     * <p>
     * 装填时会触发冷却、设置装填状态
     * </p>
     *
     * @param player 玩家实体
     * @param stack  带望远镜的步枪物品堆栈
     * @see GunUtils#containItem(Player, net.minecraft.world.item.Item) 检查弹药是否足够
     */
    @Override
    public void reload(Player player, ItemStack stack) {
        // The cast throws ClassCastException if the stack's item is not an AbstractGunItem.
        AbstractGunItem gun = (AbstractGunItem) stack.getItem();
        // Reload begins only when the container is not full and containItem finds BIGBULLET on the
        // player. It shares big bullets with the plain rifle.
        if (!gun.isMaxAmmo(stack)&&GunUtils.containItem(player, ModItems.BIGBULLET.get())) {
            // The cooldown is set per item type, so all stacks of this gun are held for reloadTime
            // ticks.
            player.getCooldowns().addCooldown(stack.getItem(), gun.reloadTime(stack));
            gun.setReloading(stack);
        }
    }
}
