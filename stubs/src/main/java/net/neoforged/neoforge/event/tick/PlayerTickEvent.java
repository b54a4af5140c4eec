// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/** Posted for each player on each side, before (Pre) and after (Post) the player ticks. */
public abstract class PlayerTickEvent extends Event {
    private final Player player;

    /** Base of Pre and Post. */
    protected PlayerTickEvent(Player player) {
        this.player = player;
    }

    /** The player ticking. */
    public Player getEntity() {
        return player;
    }

    /** Before the player ticks. */
    public static class Pre extends PlayerTickEvent {
        /** Made by the host. */
        public Pre(Player player) {
            super(player);
        }
    }

    /** After the player ticked. */
    public static class Post extends PlayerTickEvent {
        /** Made by the host. */
        public Post(Player player) {
            super(player);
        }
    }
}
