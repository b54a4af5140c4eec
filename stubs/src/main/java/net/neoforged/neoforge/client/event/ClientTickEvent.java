// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Posted on the game bus around each client tick. */
public abstract class ClientTickEvent extends Event {
    /** Base constructor. */
    protected ClientTickEvent() {
    }

    /** Before the client tick. */
    public static class Pre extends ClientTickEvent {
        /** The event. */
        public Pre() {
        }
    }

    /** After the client tick. */
    public static class Post extends ClientTickEvent {
        /** The event. */
        public Post() {
        }
    }
}
