// Stand-in of the Minecraft/NeoForge host written for this project: the single-player world.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.util.thread.EffectiveSide;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * One process, two sides, as in single player: the integrated server with its level and players,
 * the client with its level and local player. Each tick runs the client, then the server, then
 * mirrors the server's entities and the player's inventory to the client.
 */
public final class Game {
    /** Half the width of the stone floor around 0,0. */
    static final int FLOOR_RADIUS = 48;
    /** Stone fills y from here up to 63. */
    static final int FLOOR_BOTTOM = 60;

    /** The integrated server. */
    public static MinecraftServer server;
    /** The server's overworld. */
    public static ServerLevel serverLevel;
    /** The client's level. */
    public static ClientLevel clientLevel;
    /** The player on the server. */
    public static ServerPlayer serverPlayer;
    /** The player on the client. */
    public static LocalPlayer localPlayer;
    /** Extra players that joined with the player command, by name (server side). */
    public static final Map<String, ServerPlayer> OTHERS = new LinkedHashMap<>();

    private Game() {
    }

    /** Makes the flat world with one player at 0,64,0 on both sides. */
    public static void start() {
        OTHERS.clear();
        ServerGamePacketListenerImpl.clientSink = Game::toClient;
        server = new MinecraftServer();
        serverLevel = server.overworld();
        Minecraft mc = Minecraft.getInstance();
        clientLevel = new ClientLevel();
        mc.level = clientLevel;
        mc.particleEngine.clearParticles();
        floor(serverLevel);
        floor(clientLevel);
        mc.setSingleplayerServer(server);
        serverPlayer = new ServerPlayer(server, serverLevel, "Dev");
        serverPlayer.setPos(0, 64, 0);
        server.getPlayerList().placeNewPlayer(serverPlayer);
        localPlayer = new LocalPlayer(clientLevel, "Dev");
        localPlayer.setUUID(serverPlayer.getUUID());
        localPlayer.setId(serverPlayer.getId());
        localPlayer.moveTo(0, 64, 0, 0, 0);
        clientLevel.addEntity(localPlayer);
        mc.player = localPlayer;
        mc.setScreen(null);
    }

    /** A packet sent to a server player: the client applies it when it plays that player. */
    static void toClient(ServerPlayer to, Object packet) {
        if (to != serverPlayer) {
            return;
        }
        if (packet instanceof ClientboundSetEntityMotionPacket p) {
            p.applyTo(clientLevel);
        } else if (packet instanceof ClientboundLevelParticlesPacket p) {
            p.applyTo(clientLevel);
        }
    }

    /** What the client's movement packets tell the server: where its player is, looks and moves. */
    public static void syncFromClient() {
        ServerPlayer s = serverPlayer;
        LocalPlayer c = localPlayer;
        s.setPos(c.getX(), c.getY(), c.getZ());
        s.setDeltaMovement(c.getDeltaMovement());
        s.setYRot(c.getYRot());
        s.setXRot(c.getXRot());
        s.setYHeadRot(c.getYHeadRot());
        s.setOnGround(c.onGround());
        s.setShiftKeyDown(c.isShiftKeyDown());
        s.setSprinting(c.isSprinting());
        s.setSwimming(c.isSwimming());
        s.getInventory().selected = c.getInventory().selected;
    }

    /** Lays stone below y=64 around the origin. */
    static void floor(Level level) {
        BlockState stone = Blocks.STONE.defaultBlockState();
        for (int x = -FLOOR_RADIUS; x <= FLOOR_RADIUS; x++) {
            for (int z = -FLOOR_RADIUS; z <= FLOOR_RADIUS; z++) {
                for (int y = FLOOR_BOTTOM; y < 64; y++) {
                    level.setBlock(new BlockPos(x, y, z), stone, 3);
                }
            }
        }
    }

    /**
     * Runs one game tick: the client (Minecraft.tick posts the client tick events), then the
     * server with its tick events, then the mirroring; the player tick events wrap each side's tick
     * and the payload work queued for a side runs at the start of its tick.
     */
    public static void tick() {
        PacketDistributor.runClientWork();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(localPlayer));
        Minecraft.getInstance().tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(localPlayer));
        syncFromClient();

        EffectiveSide.onServer(Game::serverTick);
        mirror();
        syncInventory();
    }

    /** The server's tick: its queued payload work, then its tick with the tick events around it. */
    private static void serverTick() {
        PacketDistributor.runServerWork();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(server));
        List<Player> players = new ArrayList<>(serverLevel.players());
        for (Player p : players) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
        }
        server.tick();
        for (Player p : players) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    /**
     * Mirrors the server's entities into the client level under the same ids: new ones made by
     * their type's factory, then position, rotation, motion and synced data copied (a new one's
     * previous position and rotation too); gone ones removed. The local player is the client's own.
     */
    public static void mirror() {
        Set<Integer> alive = new HashSet<>();
        for (Entity e : new ArrayList<>(serverLevel.getAllEntities())) {
            alive.add(e.getId());
            if (e == serverPlayer) {
                continue;
            }
            Entity c = clientLevel.getEntity(e.getId());
            if (c == null) {
                c = e instanceof Player p ? new RemotePlayer(clientLevel, p.getUUID(), p.getScoreboardName())
                        : e.getType().create(clientLevel);
                if (c == null) {
                    continue;
                }
                c.setId(e.getId());
                c.setUUID(e.getUUID());
                copyState(e, c);
                c.setOldPosAndRot();
                clientLevel.addEntity(c);
            } else {
                copyState(e, c);
            }
        }
        for (Entity c : new ArrayList<>(clientLevel.getAllEntities())) {
            if (c != localPlayer && !alive.contains(c.getId())) {
                c.discard();
            }
        }
    }

    /** Copies where an entity is, where it looks, how it moves and its synced data. */
    static void copyState(Entity from, Entity to) {
        to.setPos(from.getX(), from.getY(), from.getZ());
        to.setYRot(from.getYRot());
        to.setXRot(from.getXRot());
        to.setDeltaMovement(from.getDeltaMovement());
        to.getEntityData().copyFrom(from.getEntityData());
        if (from instanceof Player p && to instanceof Player q) {
            q.setYHeadRot(p.getYHeadRot());
            q.setShiftKeyDown(p.isShiftKeyDown());
            q.setSprinting(p.isSprinting());
            q.setSwimming(p.isSwimming());
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (!ItemStack.matches(p.getItemBySlot(slot), q.getItemBySlot(slot))) {
                    q.setItemSlot(slot, p.getItemBySlot(slot).copy());
                }
            }
        }
    }

    /**
     * Copies the server player's inventory slots that differ to the client player, and its use of
     * an item, as the synced entity flags would.
     */
    public static void syncInventory() {
        Inventory from = serverPlayer.getInventory();
        Inventory to = localPlayer.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) {
            if (!ItemStack.matches(from.getItem(i), to.getItem(i))) {
                to.setItem(i, from.getItem(i).copy());
            }
        }
        to.selected = from.selected;
        if (serverPlayer.isUsingItem() && !localPlayer.isUsingItem()) {
            localPlayer.startUsingItem(serverPlayer.getUsedItemHand());
        } else if (!serverPlayer.isUsingItem() && localPlayer.isUsingItem()) {
            localPlayer.stopUsingItem();
        }
    }

    /** Both players, server first: player input reaches both, as the client's packets would. */
    public static List<Player> bothPlayers() {
        return List.<Player>of(serverPlayer, localPlayer);
    }
}
