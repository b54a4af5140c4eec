// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The players on the server: it lets them join. */
public class PlayerList {
    private final MinecraftServer server;

    /** The list of a server. */
    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Puts a joining player into the overworld. */
    public void placeNewPlayer(ServerPlayer player) {
        server.overworld().addNewPlayer(player);
        standin.Trace.log("server", player.getScoreboardName() + " joined the game");
    }
}
