// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;

/** The client's side of the connection to the server. */
public class ClientPacketListener {
    /** Sends a mod payload to the server. */
    public void send(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }
}
