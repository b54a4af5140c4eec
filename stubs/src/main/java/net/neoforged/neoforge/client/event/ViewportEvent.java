// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Posted while the camera of a frame is set up. */
public abstract class ViewportEvent extends Event {
    private final double partialTick;

    /** An event at the partial tick. */
    protected ViewportEvent(double partialTick) {
        this.partialTick = partialTick;
    }

    /** The fraction of the tick this frame is at. */
    public double getPartialTick() {
        return partialTick;
    }

    /** Lets mods change the camera's yaw, pitch and roll (degrees) for this frame. */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        /** The event with the camera's angles. */
        public ComputeCameraAngles(double partialTick, float yaw, float pitch, float roll) {
            super(partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        /** Yaw. */
        public float getYaw() {
            return yaw;
        }

        /** Sets yaw. */
        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        /** Pitch. */
        public float getPitch() {
            return pitch;
        }

        /** Sets pitch. */
        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        /** Roll. */
        public float getRoll() {
            return roll;
        }

        /** Sets roll. */
        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
