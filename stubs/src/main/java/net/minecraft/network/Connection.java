// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;
import standin.Trace;

/**
 * One end of the link between the client and the integrated server. Nothing goes over a wire;
 * it only knows its direction and whether it was disconnected, and why.
 */
public class Connection {
    private final PacketFlow receiving;
    private final Player player;
    private Component disconnectedReason;

    /** The connection of a player: the client's end for a client player, the server's otherwise. */
    public Connection(Player player) {
        this.receiving = player != null && player.level().isClientSide ? PacketFlow.CLIENTBOUND : PacketFlow.SERVERBOUND;
        this.player = player;
    }

    /** Closes the link with a reason (traced); later calls keep the first reason. */
    public void disconnect(Component reason) {
        if (disconnectedReason == null) {
            disconnectedReason = reason;
            String who = player != null ? " " + player.getName().getString() : "";
            Trace.log("packet", "disconnect" + who + " (" + (receiving.isServerbound() ? "server" : "client") + " side): " + reason.getString());
        }
    }
}
