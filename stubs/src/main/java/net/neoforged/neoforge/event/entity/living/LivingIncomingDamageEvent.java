// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted by LivingEntity.hurt before any damage is applied; cancelled means no damage. */
public class LivingIncomingDamageEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    private final DamageSource source;
    private float amount;

    /** Made by LivingEntity.hurt. */
    public LivingIncomingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        this.entity = entity;
        this.source = source;
        this.amount = amount;
    }

    /** The entity being hurt. */
    public LivingEntity getEntity() {
        return entity;
    }

    /** What hurts it. */
    public DamageSource getSource() {
        return source;
    }

    /** The damage about to be dealt. */
    public float getAmount() {
        return amount;
    }

}
