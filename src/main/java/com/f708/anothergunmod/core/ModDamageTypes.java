/*
 * Builds damage sources for gun and flamethrower hits from two damage types registered under the
 * "anothergunmod" namespace. Each source with an owner also carries the weapon stack through
 * WeaponDamageSource.
 */
package com.f708.anothergunmod.core;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ModDamageTypes {
    public static final ResourceKey<DamageType> BULLET_DAMAGE = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "bullet"));
    public static final ResourceKey<DamageType> FLAMETHROWER_DAMAGE = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "flamethrower"));

    public static DamageSource bullet(Level level, Entity entity, Entity owner, ItemStack stack) {
        if (owner==null){
            // Without an owner the hit falls back to the generic damage source, with no weapon
            // stack attached.
            return level.damageSources().generic();
        }
        // getHolderOrThrow throws if the damage type registry has no "anothergunmod:bullet" entry.
        Holder.Reference<DamageType> holder = level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(BULLET_DAMAGE);
        // The source position is the owner's position, not that of the entity that hits.
        return new WeaponDamageSource(holder, entity, owner, owner.position(),stack);
    }

    public static DamageSource flamethrower(Level level, Entity direct, Entity owner, ItemStack stack) {
        // There is no owner check here, so owner must be non-null because its position is read on
        // the next line.
        Holder.Reference<DamageType> holder = level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(FLAMETHROWER_DAMAGE);
        return new WeaponDamageSource(holder,direct,owner,owner.position(),stack);
    }
}
