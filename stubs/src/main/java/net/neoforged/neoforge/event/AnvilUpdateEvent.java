// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Fired when the anvil's inputs change. A listener that sets an output decides the result, cost
 * and material cost; cancelling leaves the anvil with no output.
 */
public class AnvilUpdateEvent extends Event implements ICancellableEvent {
    private final ItemStack left;
    private final ItemStack right;
    private final String name;
    private final Player player;
    private ItemStack output = ItemStack.EMPTY;
    private long cost;
    private int materialCost;

    /** Made by the host's anvil with both input stacks, the typed name (may be null) and the vanilla cost. */
    public AnvilUpdateEvent(ItemStack left, ItemStack right, String name, long cost, Player player) {
        this.left = left;
        this.right = right;
        this.name = name;
        this.cost = cost;
        this.player = player;
    }

    /** The stack in the left slot. */
    public ItemStack getLeft() {
        return left;
    }

    /** The stack in the right slot. */
    public ItemStack getRight() {
        return right;
    }

    /** The name typed into the anvil, or null. */
    public String getName() {
        return name;
    }

    /** The player using the anvil. */
    public Player getPlayer() {
        return player;
    }

    /** The result; empty means the vanilla result is used. */
    public ItemStack getOutput() {
        return output;
    }

    /** Sets the result. */
    public void setOutput(ItemStack output) {
        this.output = output;
    }

    /** Level cost of taking the result. */
    public long getCost() {
        return cost;
    }

    /** Sets the level cost. */
    public void setCost(long cost) {
        this.cost = cost;
    }

    /** How many items of the right stack are used up. */
    public int getMaterialCost() {
        return materialCost;
    }

    /** Sets how many items of the right stack are used up. */
    public void setMaterialCost(int materialCost) {
        this.materialCost = materialCost;
    }
}
