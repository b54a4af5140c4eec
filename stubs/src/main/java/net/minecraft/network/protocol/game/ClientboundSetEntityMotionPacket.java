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
        this(entity.getId(), entity.getDeltaMovement());
    }

    /** A motion for the entity with that id. */
    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        this.xa = (int) (Mth.clamp(motion.x, -3.9, 3.9) * 8000.0);
        this.ya = (int) (Mth.clamp(motion.y, -3.9, 3.9) * 8000.0);
        this.za = (int) (Mth.clamp(motion.z, -3.9, 3.9) * 8000.0);
    }

    /** The entity's id. */
    public int getId() {
        return id;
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
