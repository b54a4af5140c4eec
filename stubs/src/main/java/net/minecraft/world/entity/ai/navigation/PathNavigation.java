// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Walks a mob toward a target point: it records the target and speed, and each tick sets the
 * mob's motion straight toward it (no path finding) until within half a block.
 */
public class PathNavigation {
    private final Mob mob;
    @Nullable
    private Vec3 target;
    private double speedModifier;

    /** Navigation for a mob. */
    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /** Starts walking to (x, y, z) at speed (a share of 0.25 blocks a tick; traced when new); true. */
    public boolean moveTo(double x, double y, double z, double speed) {
        Vec3 newTarget = new Vec3(x, y, z);
        if (!newTarget.equals(target) || speed != speedModifier) {
            standin.Trace.log("ai", "server " + mob.getType() + "#" + mob.getId() + " walks to " + String.format("%.1f %.1f %.1f", x, y, z) + " at " + speed);
        }
        this.target = newTarget;
        this.speedModifier = speed;
        return true;
    }

    /** Stops walking. */
    public void stop() {
        target = null;
    }

    /** One tick of walking: motion toward the target, done within half a block sideways. */
    public void tick() {
        if (target == null) {
            return;
        }
        Vec3 to = new Vec3(target.x - mob.getX(), 0.0, target.z - mob.getZ());
        if (to.lengthSqr() < 0.25) {
            stop();
            return;
        }
        Vec3 step = to.normalize().scale(0.25 * speedModifier);
        mob.setDeltaMovement(step.x, mob.getDeltaMovement().y, step.z);
        mob.setYRot((float) Math.toDegrees(Math.atan2(-to.x, to.z)));
    }
}
