// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** One instance of damage: its type, the entity that dealt it directly, the one behind it, where from. */
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Vec3 damageSourcePosition;

    /** Damage of a type from a direct and a causing entity and a position (each may be null). */
    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 damageSourcePosition) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = damageSourcePosition;
    }

    /** Damage of a type from a direct and a causing entity. */
    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    /** The entity behind the damage (the shooter of an arrow), or null. */
    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    /** The weapon used: the direct entity's weapon item, or null. */
    @Nullable
    public ItemStack getWeaponItem() {
        return directEntity != null ? directEntity.getWeaponItem() : null;
    }

    /** Where the damage came from: the given position, else the direct entity's. */
    @Nullable
    public Vec3 getSourcePosition() {
        if (damageSourcePosition != null) {
            return damageSourcePosition;
        }
        return directEntity != null ? directEntity.position() : null;
    }

    /** True when the type is the one under key. */
    public boolean is(ResourceKey<DamageType> key) {
        return type.is(key) || type.unwrapKey().map(k -> k.location().equals(key.location())).orElse(false);
    }

    /** The message id of the type ("generic", "anothergunmod.bullet"). */
    public String getMsgId() {
        return type.value().msgId();
    }

    @Override
    public String toString() {
        return "DamageSource (" + getMsgId() + ")";
    }
}
