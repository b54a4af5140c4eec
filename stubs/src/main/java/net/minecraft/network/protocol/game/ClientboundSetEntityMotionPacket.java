// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Tells a client an entity's motion. On the wire each part is a short of 1/8000 blocks a tick,
 * so it is kept within +-3.9 and rounded to that step.
 */
public class ClientboundSetEntityMotionPacket {
    private final int id;
    private final int xa;
    private final int ya;
    private final int za;

    /** The entity's current motion. */
    public ClientboundSetEntityMotionPacket(Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        this.id = entity.getId();
        this.xa = toWire(motion.x);
        this.ya = toWire(motion.y);
        this.za = toWire(motion.z);
    }

    /** One part of the motion as sent: within +-3.9, in steps of 1/8000. */
    private static int toWire(double d) {
        return (int) (Mth.clamp(d, -3.9, 3.9) * 8000.0);
    }

    /** X motion. */
    public double getXa() {
        return xa / 8000.0;
    }

    /** Y motion. */
    public double getYa() {
        return ya / 8000.0;
    }

    /** Z motion. */
    public double getZa() {
        return za / 8000.0;
    }

    /** Sets the motion of the entity with this id in the client's level (nothing if absent). */
    public void applyTo(Level clientLevel) {
        Entity entity = clientLevel.getEntity(id);
        if (entity != null) {
            entity.setDeltaMovement(getXa(), getYa(), getZa());
        }
    }

    @Override
    public String toString() {
        return "entity " + id + String.format(" motion %.3f %.3f %.3f", getXa(), getYa(), getZa());
    }
}
