// Stand-in of ParCool written for this project from the mod's calls.
package com.alrex.parcool.api.unstable.action;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/** ParCool's events about a player's parkour action (vault, roll, wall run, ...). */
public abstract class ParCoolActionEvent extends Event {
    private final Player player;
    private final String action;

    /** Base for the action events. */
    protected ParCoolActionEvent(Player player, String action) {
        this.player = player;
        this.action = action;
    }

    /** The player doing the action. */
    public Player getPlayer() {
        return player;
    }

    /** Posted on NeoForge.EVENT_BUS before an action starts; cancelling stops it from starting. */
    public static class TryToStartEvent extends ParCoolActionEvent implements net.neoforged.bus.api.ICancellableEvent {
        /** Made by ParCool (the host's parcool command). */
        public TryToStartEvent(Player player, String action) {
            super(player, action);
        }
    }
}
