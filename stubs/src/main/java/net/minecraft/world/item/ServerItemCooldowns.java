// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

/**
 * A server player's cooldowns: each start and end is sent to that player's client (traced as a
 * packet), whose own cooldowns then follow it, as the game's cooldown packet does.
 */
public class ServerItemCooldowns extends ItemCooldowns {
    private final ServerPlayer player;

    /** Cooldowns of the given server player. */
    public ServerItemCooldowns(ServerPlayer player) {
        this.player = player;
    }

    /** Tells the client the cooldown started. */
    @Override
    protected void onCooldownStarted(Item item, int ticks) {
        standin.Trace.log("packet", "to_client minecraft:cooldown " + item + " " + ticks);
        ItemCooldowns client = clientCooldowns();
        if (client != null) {
            client.addCooldown(item, ticks);
        }
    }

    /** Tells the client the cooldown ended. */
    @Override
    protected void onCooldownEnded(Item item) {
        standin.Trace.log("packet", "to_client minecraft:cooldown " + item + " 0");
        ItemCooldowns client = clientCooldowns();
        if (client != null) {
            client.removeCooldown(item);
        }
    }

    /** The cooldowns of this player's client player, or null when no client shows this player. */
    private ItemCooldowns clientCooldowns() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.player == null
                || !minecraft.player.getUUID().equals(player.getUUID())) {
            return null;
        }
        return minecraft.player.getCooldowns();
    }
}
