// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

/** A mod's config screen, registered as an extension point and opened from the mod list. */
@FunctionalInterface
public interface IConfigScreenFactory {
    /** The config screen; modListScreen is the screen to return to. */
    Screen createScreen(ModContainer container, Screen modListScreen);
}
