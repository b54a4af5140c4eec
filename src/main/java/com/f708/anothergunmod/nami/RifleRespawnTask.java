package com.f708.anothergunmod.nami;

import com.f708.anothergunmod.utils.TickScheduler;

import net.minecraft.server.TickTask;

/**
 * TickTask wrapper holding the runnable for a rifle respawn; once the server runs it, the runnable
 * follows delay server ticks later.
 */
public class RifleRespawnTask extends TickTask {
    private final Runnable task;

    public RifleRespawnTask(int delay, Runnable task) {
        super(0, () -> TickScheduler.schedule(task, delay));
        this.task = task;
    }
}
