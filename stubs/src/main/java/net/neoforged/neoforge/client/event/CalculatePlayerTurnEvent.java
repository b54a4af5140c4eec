// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Posted each frame before the mouse turns the player: mods may change sensitivity and cinematic smoothing. */
public class CalculatePlayerTurnEvent extends Event {
    private double mouseSensitivity;
    private boolean cinematicCameraEnabled;

    /** An event with the settings' values. */
    public CalculatePlayerTurnEvent(double mouseSensitivity, boolean cinematicCameraEnabled) {
        this.mouseSensitivity = mouseSensitivity;
        this.cinematicCameraEnabled = cinematicCameraEnabled;
    }

    /** The mouse sensitivity used this frame. */
    public double getMouseSensitivity() {
        return mouseSensitivity;
    }

    /** Whether the cinematic (smoothed) camera is used this frame. */
    public boolean getCinematicCameraEnabled() {
        return cinematicCameraEnabled;
    }

    /** Turns the cinematic camera on or off for this frame. */
    public void setCinematicCameraEnabled(boolean cinematicCameraEnabled) {
        this.cinematicCameraEnabled = cinematicCameraEnabled;
    }
}
