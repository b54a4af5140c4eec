// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the packet it handles. */
public interface IPayloadContext {
    /** The player on the receiving side: the sending server player, or the client's own player. */
    Player player();

    /** Which way the packet travelled. */
    PacketFlow flow();

    /** The connection the packet came on. */
    Connection connection();

    /** Queues work for the receiving side's next tick; the future completes when it ran. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
