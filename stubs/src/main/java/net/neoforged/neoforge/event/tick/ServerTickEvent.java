// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.event.tick;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

/** Posted once per server tick, before (Pre) and after (Post) it. */
public abstract class ServerTickEvent extends Event {
    private final MinecraftServer server;

    /** Base of Pre and Post. */
    protected ServerTickEvent(MinecraftServer server) {
        this.server = server;
    }

    /** The ticking server. */
    public MinecraftServer getServer() {
        return server;
    }

    /** Before the server ticks. */
    public static class Pre extends ServerTickEvent {
        /** Made by the host. */
        public Pre(MinecraftServer server) {
            super(server);
        }
    }

    /** After the server ticked. */
    public static class Post extends ServerTickEvent {
        /** Made by the host. */
        public Post(MinecraftServer server) {
            super(server);
        }
    }
}
