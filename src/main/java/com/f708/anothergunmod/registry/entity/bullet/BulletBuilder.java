/*
 * Gathers bullet settings through chained setters that each return the builder, then spawn creates
 * one BulletEntity and adds it to the level. Any value left unset keeps its field default. spawn
 * chooses between two BulletEntity constructors depending on whether both a position and a
 * direction were set.
 */
package com.f708.anothergunmod.registry.entity.bullet;

import com.f708.anothergunmod.core.enums.BulletType;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 子弹构建器，支持链式调用配置子弹参数后统一生成
 */
public class BulletBuilder {

    private final EntityType<? extends BulletEntity> entityType;
    private final Level level;
    private final LivingEntity owner;
    private final ItemStack gun;
    private final List<BulletType> bulletType;

    /**
     * Both stay null unless set. spawn uses them only when both are non-null, so setting just one
     * of them changes nothing.
     */
    private Vec3 customPosition = null;
    private Vec3 customDirection = null;
    /**
     * These defaults go straight to the entity when no setter is called. For example, a bare spawn
     * fires with speed 3.0, lifetime 100, zero spread and damage 10.
     */
    private float speed = 3.0f;
    private int lifetime = 100;
    private float spreadX = 0f;
    private float spreadY = 0f;
    private float spreadZ = 0f;
    private int damage = 10;

    public BulletBuilder(
            EntityType<? extends BulletEntity> entityType,
            Level level,
            LivingEntity owner,
            ItemStack gun,
            List<BulletType> bulletType
    ) {
        this.entityType = entityType;
        this.level = level;
        this.owner = owner;
        this.gun = gun;
        this.bulletType = bulletType;
    }

    public BulletBuilder position(Vec3 pos) { this.customPosition = pos; return this; }

    public BulletBuilder direction(Vec3 dir) { this.customDirection = dir; return this; }

    public BulletBuilder speed(float speed) { this.speed = speed; return this; }

    public BulletBuilder lifetime(int lifetime) { this.lifetime = lifetime; return this; }

    /**
     * spawn packs the three values into one Vec3 and passes it to the entity constructor.
     */
    public BulletBuilder spread(float x, float y, float z) {
        this.spreadX = x; this.spreadY = y; this.spreadZ = z; return this;
    }

    public BulletBuilder damage(int damage) { this.damage = damage; return this; }

    /**
     * 构建子弹实例并生成到世界
     */
    public void spawn() {
        BulletEntity bullet;
        if (customPosition != null && customDirection != null) {
            // 自定义位置方向 + 武器属性
            bullet = new BulletEntity(entityType, level, owner, customPosition, customDirection, speed, lifetime, new Vec3(spreadX, spreadY, spreadZ), damage, gun);
        } else {
            // 默认位置方向 + 武器属性
            bullet = new BulletEntity(entityType, level, owner, speed, lifetime, new Vec3(spreadX, spreadY, spreadZ), damage, gun);
        }

        // Only this call puts the bullet into the world. The builder keeps its settings, so
        // calling spawn again creates another bullet with the same values.
        level.addFreshEntity(bullet);
    }
}
