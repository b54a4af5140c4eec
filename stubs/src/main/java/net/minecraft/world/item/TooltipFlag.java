// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

/** Whether a tooltip shows the advanced (F3+H) details. */
public interface TooltipFlag {
    /** The usual tooltip. */
    TooltipFlag NORMAL = () -> false;
    /** The tooltip with advanced details. */
    TooltipFlag ADVANCED = () -> true;

    /** True when advanced details are shown. */
    boolean isAdvanced();

    /** True when the tooltip is shown in the creative inventory. */
    default boolean isCreative() {
        return false;
    }
}
