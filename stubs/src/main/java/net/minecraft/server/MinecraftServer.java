// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

/**
 * The integrated server: one level (the overworld), the player list, and tasks handed to it with
 * tell, which run at the start of the next server tick.
 */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final List<TickTask> pendingTasks = new ArrayList<>();
    private ServerAdvancementManager advancements;
    private int tickCount;

    /** A server with an empty overworld and no players. */
    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
    }

    /** The overworld. */
    public ServerLevel overworld() {
        return overworld;
    }

    /** The players. */
    public PlayerList getPlayerList() {
        return playerList;
    }

    /** The registries (shared with the levels). */
    public RegistryAccess registryAccess() {
        return overworld.registryAccess();
    }

    /** The loaded advancements (loaded on first use). */
    public ServerAdvancementManager getAdvancements() {
        if (advancements == null) {
            advancements = new ServerAdvancementManager();
        }
        return advancements;
    }

    /** Queues a task for the next tick. */
    public void tell(TickTask task) {
        pendingTasks.add(task);
    }

    /** Ticks run so far. */
    public int getTickCount() {
        return tickCount;
    }

    /**
     * One server tick: the count goes up, the tasks queued before this tick run (tasks they queue
     * wait for the next one), then the level ticks.
     */
    public void tick() {
        tickCount++;
        List<TickTask> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (TickTask task : tasks) {
            task.run();
        }
        overworld.tick();
    }
}
