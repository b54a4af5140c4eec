// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

/** The wolf: 8 health, neutral, angry for 20-39 seconds at whoever hurts it. */
public class Wolf extends Animal implements NeutralMob {
    private int angerTime;

    /** A wolf of the type in the level. */
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    @Override
    public float getMaxHealth() {
        return 8.0f;
    }

    /** A hit from a living attacker angers it at the attacker. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean hurt = super.hurt(source, amount);
        if (hurt && source.getEntity() instanceof LivingEntity attacker) {
            angerTime = 400 + random.nextInt(380);
            setTarget(attacker);
        }
        return hurt;
    }

    /** The goals, then the anger counts down; when it runs out the wolf stops targeting. */
    @Override
    protected void aiStep() {
        super.aiStep();
        if (angerTime > 0 && --angerTime == 0) {
            setTarget(null);
        }
    }
}
