// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** The players on the server. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    /** The list of a server. */
    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Adds a player and puts it into the overworld. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        server.overworld().addNewPlayer(player);
        standin.Trace.log("server", player.getScoreboardName() + " joined the game");
    }

    /** The player with that UUID, or null. */
    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) {
            if (p.getUUID().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

}
