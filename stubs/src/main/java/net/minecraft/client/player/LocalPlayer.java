// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

/** The player this client controls. */
public class LocalPlayer extends AbstractClientPlayer {
    /** The local player in the client level with a new UUID. */
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    /** Always true: this is the client's own player. */
    @Override
    public boolean isLocalPlayer() {
        return true;
    }
}
