// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

/** A player's click; the subclasses say which. */
public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;

    /** Base for the click events. */
    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }

    /** The player who clicked. */
    public Player getEntity() {
        return player;
    }

    /** The hand used. */
    public InteractionHand getHand() {
        return hand;
    }

    /** The player's level. */
    public Level getLevel() {
        return player.level();
    }

    /** Left click on nothing (air); posted on the client. */
    public static class LeftClickEmpty extends PlayerInteractEvent {
        /** Made by the client when the attack key hits nothing. */
        public LeftClickEmpty(Player player) {
            super(player, InteractionHand.MAIN_HAND);
        }
    }
}
