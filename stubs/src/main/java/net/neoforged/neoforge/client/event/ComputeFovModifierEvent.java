// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/** Posted when the player's field-of-view modifier is computed; mods may set a new one. */
public class ComputeFovModifierEvent extends Event {
    private final Player player;
    private float newFovModifier;

    /** An event for the player with the game's modifier. */
    public ComputeFovModifierEvent(Player player, float fovModifier) {
        this.player = player;
        this.newFovModifier = fovModifier;
    }

    /** The player. */
    public Player getPlayer() {
        return player;
    }

    /** The modifier that will be used. */
    public float getNewFovModifier() {
        return newFovModifier;
    }

    /** Sets the modifier that will be used. */
    public void setNewFovModifier(float newFovModifier) {
        this.newFovModifier = newFovModifier;
    }
}
