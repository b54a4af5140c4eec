// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ServerItemCooldowns;

/**
 * A player on the server: its connection to its client, its advancements, cooldowns that tell
 * the client. Inventory changes are checked against the inventory_changed criteria each tick.
 */
public class ServerPlayer extends Player {
    /** The connection to this player's client. */
    public final ServerGamePacketListenerImpl connection;
    private PlayerAdvancements advancements;
    private List<String> lastInventory = List.of();

    /** A player of the server (the level's) in its level, with a random UUID and a connection. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, UUID.randomUUID(), name);
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    @Override
    protected ItemCooldowns createItemCooldowns() {
        return new ServerItemCooldowns(this);
    }

    /** The level, as the server level it is. */
    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** This player's advancement progress. */
    public PlayerAdvancements getAdvancements() {
        if (advancements == null) {
            advancements = new PlayerAdvancements(serverLevel().getServer().getAdvancements(), this);
        }
        return advancements;
    }

    /** Knockback, then the new motion is sent to the client, which moves its player. */
    @Override
    public void knockback(double strength, double x, double z) {
        super.knockback(strength, x, z);
        if (knocksBack(strength, x, z)) {
            connection.send(new ClientboundSetEntityMotionPacket(this));
        }
    }

    /** What the client's drop key asks: drops one of the selected stack, or all of it. */
    public boolean drop(boolean fullStack) {
        return drop(getInventory().removeFromSelected(fullStack), false) != null;
    }

    /** The player tick, then the inventory_changed check when a slot changed. */
    @Override
    public void tick() {
        super.tick();
        List<ItemStack> stacks = new ArrayList<>();
        List<String> snapshot = new ArrayList<>();
        for (int i = 0; i < getInventory().getContainerSize(); i++) {
            ItemStack s = getInventory().getItem(i);
            stacks.add(s);
            snapshot.add(s.isEmpty() ? "" : s.getItem() + "x" + s.getCount());
        }
        if (!snapshot.equals(lastInventory)) {
            lastInventory = snapshot;
            getAdvancements().checkInventory(stacks);
        }
    }
}
