// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.blaze3d.platform;

/** The game window: its size in pixels and the GUI scale. */
public class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    /** A window of the given pixel size and GUI scale. */
    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = Math.max(1, guiScale);
    }

    /** Width in GUI units (pixels divided by the scale, rounded up). */
    public int getGuiScaledWidth() {
        return (width + guiScale - 1) / guiScale;
    }

    /** Height in GUI units (pixels divided by the scale, rounded up). */
    public int getGuiScaledHeight() {
        return (height + guiScale - 1) / guiScale;
    }
}
