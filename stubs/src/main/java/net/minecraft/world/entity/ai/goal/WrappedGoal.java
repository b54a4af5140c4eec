// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.ai.goal;

/** A goal in a selector, with its priority and whether it runs. */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    /** Wraps goal at priority (lower runs first). */
    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** The wrapped goal. */
    public Goal getGoal() {
        return goal;
    }

    /** The priority. */
    public int getPriority() {
        return priority;
    }

    /** True while running. */
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean canUse() {
        return goal.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return goal.canContinueToUse();
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            goal.start();
        }
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            goal.stop();
        }
    }

    @Override
    public void tick() {
        goal.tick();
    }

    @Override
    public String toString() {
        return priority + ":" + goal;
    }
}
