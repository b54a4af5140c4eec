// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The server's level. */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    /** The level of a server. */
    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /** The server players in the level. */
    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Player p : super.players()) {
            if (p instanceof ServerPlayer sp) {
                out.add(sp);
            }
        }
        return out;
    }

    /** Puts a joining player into the level. */
    public void addNewPlayer(ServerPlayer player) {
        addEntity(player);
    }

    /**
     * Sends particles to every player within 32 blocks, whose client makes them: count 0 makes
     * one particle moving (xDist, yDist, zDist) * speed; otherwise count particles scattered by a
     * normal spread of the three distances, each moving randomly at up to speed. Returns the
     * number of players sent to.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        standin.Trace.log("particle", "server " + type + " at " + fmt(x) + " " + fmt(y) + " " + fmt(z) + " count " + count
                + " spread " + fmt(xDist) + " " + fmt(yDist) + " " + fmt(zDist) + " speed " + fmt(speed));
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(type, false, x, y, z,
                (float) xDist, (float) yDist, (float) zDist, (float) speed, count);
        int sent = 0;
        for (ServerPlayer player : players()) {
            if (player.distanceToSqr(x, y, z) <= 32.0 * 32.0) {
                player.connection.send(packet);
                sent++;
            }
        }
        return sent;
    }
}
