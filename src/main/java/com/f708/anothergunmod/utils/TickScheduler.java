package com.f708.anothergunmod.utils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.util.thread.EffectiveSide;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Runs tasks a number of ticks later on the side that scheduled them: server code (as NeoForge's
 * effective side tells it) schedules onto the server's ticks, all other code onto the client's.
 * Tasks run at the end of a tick, in the order they were scheduled.
 */
@EventBusSubscriber(modid = "anothergunmod")
public class TickScheduler {
    private static final Queue<Task> CLIENT_TASKS = new ConcurrentLinkedQueue<>();
    private static final Queue<Task> SERVER_TASKS = new ConcurrentLinkedQueue<>();

    /**
     * A task and the ticks it still waits.
     */
    private static final class Task {
        private final Runnable runnable;
        private int ticksLeft;

        private Task(Runnable runnable, int ticksLeft) {
            this.runnable = runnable;
            this.ticksLeft = ticksLeft;
        }
    }

    /**
     * Runs the task after delayTicks ticks of the calling side. A delay of 0 runs it at the end of
     * the tick in progress (or of the next tick when called between ticks), 3 runs it three ticks
     * after that.
     */
    public static void schedule(Runnable task, int delayTicks) {
        Queue<Task> queue = EffectiveSide.get() == LogicalSide.SERVER ? SERVER_TASKS : CLIENT_TASKS;
        queue.add(new Task(task, Math.max(0, delayTicks)));
    }

    /**
     * Like schedule, but always on the client's ticks, for client-only work such as changing the
     * client world.
     */
    public static void scheduleClient(Runnable task, int delayTicks) {
        CLIENT_TASKS.add(new Task(task, Math.max(0, delayTicks)));
    }

    /**
     * Server tasks run at the end of each server tick.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        runDue(SERVER_TASKS);
    }

    /**
     * Client tasks run at the end of each client tick.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        runDue(CLIENT_TASKS);
    }

    /**
     * Counts one tick for every waiting task and runs those whose wait is over. Tasks added while
     * these run wait for the next tick.
     */
    private static void runDue(Queue<Task> queue) {
        int count = queue.size();
        for (int i = 0; i < count; i++) {
            Task task = queue.poll();
            if (task == null) break;
            if (task.ticksLeft > 0) {
                task.ticksLeft--;
                queue.add(task);
                continue;
            }
            task.runnable.run();
        }
    }
}
