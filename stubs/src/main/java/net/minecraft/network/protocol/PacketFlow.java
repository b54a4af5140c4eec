// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.protocol;

/** Which way a packet travels. */
public enum PacketFlow {
    /** Client to server. */
    SERVERBOUND,
    /** Server to client. */
    CLIENTBOUND;

    /** True for client to server. */
    public boolean isServerbound() {
        return this == SERVERBOUND;
    }

    /** True for server to client. */
    public boolean isClientbound() {
        return this == CLIENTBOUND;
    }
}
