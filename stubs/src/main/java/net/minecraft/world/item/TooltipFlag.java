// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

/** Whether a tooltip shows the advanced (F3+H) details. */
public interface TooltipFlag {
    /** The usual tooltip. */
    TooltipFlag NORMAL = () -> false;

    /** True when advanced details are shown. */
    boolean isAdvanced();
}
