// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.server.network;

import java.util.function.BiConsumer;

import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;

/**
 * A server player's connection to its client. Packets go to clientSink, which the host sets to
 * apply them on the client when this player is the one the client plays (packets have
 * applyTo(clientLevel)).
 */
public class ServerGamePacketListenerImpl {
    /** Where sent packets go: (the player whose connection sends, the packet); null drops them. */
    public static BiConsumer<ServerPlayer, Object> clientSink;

    /** The player. */
    public final ServerPlayer player;

    /** The connection of a player. */
    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** Sends an entity's motion (traced). */
    public void send(ClientboundSetEntityMotionPacket packet) {
        standin.Trace.log("packet", "to_client minecraft:set_entity_motion " + packet);
        deliver(packet);
    }

    /** Sends particles (the server's particle line already shows them). */
    public void send(ClientboundLevelParticlesPacket packet) {
        deliver(packet);
    }

    private void deliver(Object packet) {
        if (clientSink != null) {
            clientSink.accept(player, packet);
        }
    }
}
