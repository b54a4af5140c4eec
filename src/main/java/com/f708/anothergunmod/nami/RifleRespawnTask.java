package com.f708.anothergunmod.nami;

import net.minecraft.server.TickTask;

/**
 * TickTask wrapper holding the runnable for a rifle respawn.
 */
public class RifleRespawnTask extends TickTask {
    private final Runnable task;

    public RifleRespawnTask(int delay, Runnable task) {
        super(0, task);
        this.task = task;
    }
}
