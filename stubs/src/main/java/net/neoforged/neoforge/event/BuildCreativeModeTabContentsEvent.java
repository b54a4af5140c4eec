// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

/**
 * Fired on the mod bus for each creative tab so mods can add stacks to it. The mod listens for it
 * but adds nothing, and its own tab lists its items itself, so the host does not post it.
 */
public class BuildCreativeModeTabContentsEvent extends Event {
}
