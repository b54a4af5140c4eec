// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

/** Another player, as seen by this client. */
public class RemotePlayer extends AbstractClientPlayer {
    /** Another player in the client level, with the UUID of its server player. */
    public RemotePlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
