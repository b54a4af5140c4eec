// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;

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

    /**
     * The drop key: asks the server, whose player drops one of the selected stack (all of it when
     * fullStack) on its next tick; true when there was something to drop.
     */
    public boolean drop(boolean fullStack) {
        MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
        ServerPlayer self = (ServerPlayer) server.overworld().getPlayerByUUID(getUUID());
        server.tell(new TickTask(server.getTickCount(), () -> self.drop(fullStack)));
        return !getInventory().getSelected().isEmpty();
    }
}
