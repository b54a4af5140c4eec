// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item.context;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** A player using the item in one hand on a block. */
public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;

    /** The player uses the item in hand on the block that was hit. */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.level = player.level();
    }

    /** The level the block is in. */
    public Level getLevel() {
        return level;
    }

    /** The player using the item. */
    public Player getPlayer() {
        return player;
    }

    /** The hand holding the item. */
    public InteractionHand getHand() {
        return hand;
    }
}
