// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

/** Posted on the game bus when the server starts. */
public class ServerStartingEvent extends Event {
    private final MinecraftServer server;

    /** Made by the host when it starts the server. */
    public ServerStartingEvent(MinecraftServer server) {
        this.server = server;
    }

    /** The server starting. */
    public MinecraftServer getServer() {
        return server;
    }
}
