// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

/** The player's settings that the game and the mod read. */
public class Options {
    /** Attack / destroy (left mouse). */
    public final KeyMapping keyAttack = new KeyMapping("key.attack", 0, "key.categories.gameplay");
    /** Use item / place block (right mouse). */
    public final KeyMapping keyUse = new KeyMapping("key.use", 1, "key.categories.gameplay");
    /** Cycles the camera perspective (F5). */
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", 294, "key.categories.misc");
    /** Drops one of the selected item (Q). */
    public final KeyMapping keyDrop = new KeyMapping("key.drop", 81, "key.categories.inventory");
    /** Every key mapping, the built-in ones plus those registered by mods. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack, keyUse, keyTogglePerspective, keyDrop));
    /** True while the HUD is hidden (F1). */
    public boolean hideGui;
    /** The cinematic camera setting. */
    public boolean smoothCamera;
    /** Field of view in degrees. */
    public int fov = 70;
    /** Mouse sensitivity (0..1). */
    public double sensitivity = 0.5;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** The current camera perspective. */
    public CameraType getCameraType() {
        return cameraType;
    }

    /** Changes the camera perspective. */
    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
