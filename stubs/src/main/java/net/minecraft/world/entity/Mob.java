// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A mob: goals, a target to attack and a navigation to walk with. */
public abstract class Mob extends LivingEntity {
    /** What the mob does. */
    public final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation;
    @Nullable
    private LivingEntity target;

    /** A mob of the type in the level; its goals are added by registerGoals. */
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this);
        registerGoals();
    }

    /** Adds the mob's own goals. */
    protected void registerGoals() {
    }

    /** The navigation. */
    public PathNavigation getNavigation() {
        return navigation;
    }

    /** Sets the mob it attacks (traced when it changes). */
    public void setTarget(@Nullable LivingEntity target) {
        if (target != this.target) {
            standin.Trace.log("ai", side() + " " + describe() + " targets " + (target == null ? "nothing" : target.getType() + "#" + target.getId()));
        }
        this.target = target;
    }

    /** Goals and walking run on the server. */
    @Override
    protected void aiStep() {
        goalSelector.tick();
        navigation.tick();
    }
}
