package com.f708.anothergunmod.utils;

import com.f708.anothergunmod.AnotherGunMod;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Runs tasks a number of ticks later on the side that scheduled them. Code running inside a server
 * tick schedules onto the server's ticks, all other code (client ticks, rendering, input) onto
 * the client's. Tasks run at the end of a tick, in the order they were scheduled.
 */
@EventBusSubscriber(modid = "anothergunmod")
public class TickScheduler {
    private static final Queue<Task> CLIENT_TASKS = new ConcurrentLinkedQueue<>();
    private static final Queue<Task> SERVER_TASKS = new ConcurrentLinkedQueue<>();

    /**
     * The thread inside a server tick right now, or null between server ticks. Code on that thread
     * is server code.
     */
    private static volatile Thread serverTickThread = null;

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
        Queue<Task> queue = Thread.currentThread() == serverTickThread ? SERVER_TASKS : CLIENT_TASKS;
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
     * First of all handlers, so every server tick handler counts as server code.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onServerTickStart(ServerTickEvent.Pre event) {
        serverTickThread = Thread.currentThread();
    }

    /**
     * Last of all handlers, so code scheduled by other end-of-tick handlers still lands on the
     * server.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onServerTick(ServerTickEvent.Post event) {
        // Still marked as inside the server tick, so tasks scheduled by these tasks stay on the
        // server.
        serverTickThread = Thread.currentThread();
        runDue(SERVER_TASKS);
        serverTickThread = null;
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
     * these run wait for the next tick. A failing task is logged and does not stop the others.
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
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                AnotherGunMod.LOGGER.error("Scheduled task failed", e);
            }
        }
    }
}
