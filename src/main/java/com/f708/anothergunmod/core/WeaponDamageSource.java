/*
 * A DamageSource subclass that keeps the weapon ItemStack it is given and returns it from
 * getWeaponItem(); type, entities and position go to the base constructor unchanged.
 */
package com.f708.anothergunmod.core;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WeaponDamageSource extends DamageSource {
    public WeaponDamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 damageSourcePosition, @NotNull ItemStack itemStack) {
        super(type, directEntity, causingEntity, damageSourcePosition);
        this.itemStack = itemStack;
    }

    /**
     * Declared after the constructor but assigned inside it, as a final field must be.
     */
    private final ItemStack itemStack;

    @Override
    public @Nullable ItemStack getWeaponItem() {
        // Returns the stack given at construction, not a copy.
        return this.itemStack;
    }
}
