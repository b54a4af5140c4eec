// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.LinkedHashSet;

/** A mob's goals: each tick running goals that want to stop stop, and idle goals that can start start. */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    /** Adds a goal at a priority (lower runs first). */
    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** Stops the goal if it runs and takes it out. */
    public void removeGoal(Goal goal) {
        availableGoals.stream().filter(w -> w.getGoal() == goal && w.isRunning()).forEach(WrappedGoal::stop);
        availableGoals.removeIf(w -> w.getGoal() == goal);
    }

    /** All goals, wrapped. */
    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    /** One tick: stop, start (by priority), then tick the running goals. */
    public void tick() {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.isRunning() && !w.canContinueToUse()) {
                w.stop();
            }
        }
        List<WrappedGoal> sorted = new ArrayList<>(availableGoals);
        sorted.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal w : sorted) {
            if (!w.isRunning() && w.canUse()) {
                w.start();
            }
        }
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.isRunning()) {
                w.tick();
            }
        }
    }
}
