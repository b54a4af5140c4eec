/*
 * Defines a blaze-rod-fed flamethrower with no recoil, a fire rate of 1 and a fuel capacity that
 * defaults to 100 per stack. The MAGAZINEATTACHED component works as an inverse activated flag.
 * Firing clears it, the tooltip shows activated while it is clear, and decreaseAmmo sets it again
 * once the tank is empty. reload branches on that flag: while it is clear, reloading triggers a
 * self-explosion that grants an advancement, costs durability and drains fuel; while it is set,
 * reloading refills from blaze rods. Holding use ends itself when fuel runs out, and releasing
 * plays an end or eject sound on a scheduled tick.
 */
package com.f708.anothergunmod.registry.item.custom;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.core.interfaces.IGun;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.particle.ModParticleTypes;
import com.f708.anothergunmod.sounds.ModSounds;
import com.f708.anothergunmod.utils.AdvUtils;
import com.f708.anothergunmod.utils.CameraUtils;
import com.f708.anothergunmod.utils.GunUtils;
import com.f708.anothergunmod.utils.TickScheduler;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class FlameThrower extends AbstractGunItem implements IGun {

    public FlameThrower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int rangedDamage(ItemStack gun) {
        return ModConfig.getFlamethrowerDamage();
    }

    @Override
    public int bulletAmountPerShot(ItemStack gun) {
        return 1;
    }

    @Override
    public int maxAmmo(ItemStack gun){
        return gun.getOrDefault(ModDataComponents.MAX_AMMO, 100);
    }

    @Override
    public int recoil(ItemStack gun) {
        return 0;
    }

    @Override
    public int fireRate(ItemStack gun) {
        return 1;
    }

    @Override
    public int reloadTime(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RELOAD_TIME, ModConfig.getFlamethrowerReloadTime());
    }

    @Override
    public WeaponType weaponType() {
        return WeaponType.FLAMETHROWER;
    }

    @Override
    public AmmoType ammoType() {
        return AmmoType.BLAZEROD;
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
        // The flag is not checked here, so a tank with fuel fires whether or not it is activated,
        // and creative players fire even when it is empty.
        return !ammoContainer.isEmpty() || player.isCreative();
    }

    @Override
    public boolean isMaxAmmo(ItemStack gun) {
        return getAmmoContainer(gun).isFull();
    }

    @Override
    public void decreaseAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
        // On an empty tank no unit is removed; instead the flag is set back to true, which makes
        // the next reload a normal refill rather than an explosion.
        if (!isAmmoEmpty(gun)) {
            AmmoContainerRecord.setContainerToComponent(gun, ammoContainer.removeBullet());
        } else {
            gun.set(ModDataComponents.MAGAZINEATTACHED, true);
        }
    }

    @Override
    public int getAmmo(ItemStack gun) {
        AmmoContainerRecord ammoContainer = getAmmoContainer(gun);
        return ammoContainer.size();
    }

    @Override
    public void shoot(Player player, ItemStack stack, Level level, InteractionHand hand) {

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                ModSounds.FLAMETHROWER_START.get(), SoundSource.PLAYERS, 1f, 1f);
        // The start sound is played with a null player, so every nearby listener, the shooter
        // included, hears it before the base class handles the shot.
        super.shoot(player,stack, level, hand);
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        // Only non-creative players are cut off. timeCharged is the number of ticks already spent
        // in use: a use duration of 100 with 40 remaining passes 60. The base tick still runs
        // afterwards.
        if (this.getAmmo(stack) <= 0 && livingEntity instanceof Player player && !player.isCreative()) {
            int timeCharged = this.getUseDuration(stack, livingEntity) - remainingUseDuration;
            this.releaseUsing(stack, level, livingEntity, timeCharged);
        }
        super.onUseTick(level, livingEntity, stack, remainingUseDuration);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // A cleared or never-set flag counts as activated, so a brand-new stack shows this line
        // too; it is added before the base class lines.
        boolean activated = !magazineAttached(stack);
        if (activated) {
            tooltipComponents.add(Component.literal(" ").append(Component.translatable("tooltip.anothergunmod.activated").withStyle(ChatFormatting.RED)));
        }
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    // 停止使用时延迟一刻播放结束或弹出的声音
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged) {
        // 微调冷却
        if(livingEntity instanceof Player player && stack.is(ModItems.FLAMETHROWER.get())) {
            // The 50-tick cooldown applies only to a player holding the flamethrower item itself,
            // and it is set before the base release logic runs.
            player.getCooldowns().addCooldown(this, 50);
            if(stack.getItem() instanceof AbstractGunItem abstractGunItem) {
                TickScheduler.schedule(()-> {
                    // The check runs when the scheduler fires the task, so it reads the fuel left
                    // at that later moment. Any fuel plays the end sound; none plays the eject
                    // sound.
                    if(abstractGunItem.getAmmo(stack) > 0) {
                        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                                ModSounds.FLAMETHROWER_END.get(), SoundSource.PLAYERS, 1f, 1f);
                    } else {
                        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                                ModSounds.FLAMETHROWER_EJECT.get(), SoundSource.PLAYERS, 1f, 1f);
                    }
                }, 1);
            }

        }
        super.releaseUsing(stack, level, livingEntity, timeCharged);
    }

    @Override
    public void shoot(Player player, ItemStack stack) {
        // The cast requires this to run on the server; a client level here would throw a
        // ClassCastException.
        GunUtils.performFlameJetSpawn(player, (ServerLevel) player.level(), stack);
        // Firing clears the flag, which marks the weapon as activated and arms the explosion
        // branch of reload.
        if (magazineAttached(stack)) {
            stack.set(ModDataComponents.MAGAZINEATTACHED, false);
        }
        GunUtils.triggerKnockback(player,stack);
    }

    @Override
    public void reload(Player player, ItemStack stack) {
        AbstractGunItem abstractGunItem = (AbstractGunItem) stack.getItem();

        // 是否没有magazine
        if(!stack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false)) {

            // 授予 flamethrowerblow 成就
            if(player instanceof ServerPlayer sp) {
                AdvUtils.grant(sp, ResourceLocation
                        .fromNamespaceAndPath("anothergunmod","flamethrowerblow"));
            }

            // 手动产生爆炸效果和冷却
            double explosionX = player.getX();
            double explosionY = player.getY() + 0.8;
            double explosionZ = player.getZ();

            // 手动添加一些爆炸粒子团！
            if (player.level() instanceof ServerLevel serverLevel) {
                spawnExplosionFlames(serverLevel, explosionX, explosionY, explosionZ);
            }

            // 原版爆炸
            player.level().explode(
                    null,               // 不要把玩家作为爆炸源
                    explosionX, explosionY, explosionZ,
                    1.5f,               // 爆炸威力
                    true,              // 火焰
                    Level.ExplosionInteraction.NONE       // 无破坏，仅视觉和伤害
            );
            // 3 * 60 gives a 180-tick cooldown, which is 9 seconds at the normal 20 ticks per
            // second.
            player.getCooldowns().addCooldown(stack.getItem(), 3 * 60);

            // 消耗耐久
            stack.hurtAndBreak(100, player, EquipmentSlot.MAINHAND);

            // 镜头震动
            if(player.level().isClientSide()) {
                // The camera shake only happens when this call runs on the client; a server-side
                // call skips it.
                CameraUtils.triggerCameraShake(5, 1f, 5, 10.0f);
            }

            // 爆炸导致燃料消失
            for(int i = 0;i < 40;i++) {
                // Each call removes one unit while any remain, and calls on an empty tank set the
                // flag back to true. With 100 units, 60 are left and the flag stays clear. With 25
                // units, the tank empties and the last 15 calls re-arm normal reloading.
                abstractGunItem.decreaseAmmo(stack);
            }
            return;
        }
        // A normal refill starts only if the tank is not full and the inventory holds a blaze rod;
        // otherwise nothing happens and no cooldown is added.
        if(!abstractGunItem.isMaxAmmo(stack)) {
            if(GunUtils.containItem(player, Items.BLAZE_ROD)) {
                player.getCooldowns().addCooldown(stack.getItem(), abstractGunItem.reloadTime(stack));
                abstractGunItem.setReloading(stack);
            }
        }
    }

    /**
     * 在服务器端向所有玩家广播火焰粒子，模拟爆炸烟火效果
     */
    private void spawnExplosionFlames(ServerLevel level, double x, double y, double z) {
        Random random = new Random();
        int particleCount = 80;  // 可以调整粒子总数

        for (int i = 0; i < particleCount; i++) {
            // 随机生成一个球面上的方向（极坐标法均匀分布）
            double theta = 2 * Math.PI * random.nextDouble();          // 0 ~ 2π
            // Taking the arccosine of a uniform value in [-1, 1] spreads directions evenly over
            // the sphere instead of bunching them at the poles.
            double phi = Math.acos(2 * random.nextDouble() - 1);       // 0 ~ π

            // 组合出一个随机能量值（0.3 ~ 1.0）
            double speed = 0.3 + random.nextDouble() * 0.7;

            // 计算速度分量（球面坐标转笛卡尔坐标）
            double vx = Math.sin(phi) * Math.cos(theta) * speed;
            double vy = Math.sin(phi) * Math.sin(theta) * speed;
            double vz = Math.cos(phi) * speed;

            // 起点随机化，使火焰从爆炸中心稍微散开
            double offsetRange = 0.3;
            // Each offset lies within plus or minus 0.15 blocks, half of the 0.3 range on either
            // side of the centre.
            double offsetX = (random.nextDouble() - 0.5) * offsetRange;
            double offsetY = (random.nextDouble() - 0.5) * offsetRange;
            double offsetZ = (random.nextDouble() - 0.5) * offsetRange;

            // 逐个发送粒子
            level.sendParticles(
                    ModParticleTypes.FLAME_PUFF.get(), // 粒子类型
                    x + offsetX, y + offsetY, z + offsetZ, // 位置（起点中随机分散）
                    0,                                 // 数量0，表示完全由下面速度参数构造粒子了
                    vx, vy, vz,                        // 粒子三个速度分量（靠speed控制大小）
                    1.0                                // 速度倍率
            );
        }

        // 再添加稀少的爆炸火花和烟雾使爆炸更真实
        level.sendParticles(ParticleTypes.EXPLOSION, x, y, z, 5, 0.3, 0.3, 0.3, 0.1);
        // These two calls use the count-and-spread form: 5 explosion particles and 30 smoke
        // particles scattered around the centre by the given offsets.
        level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 30, 0.5, 0.5, 0.5, 0.15);
    }
}
