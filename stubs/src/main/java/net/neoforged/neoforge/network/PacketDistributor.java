// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.network;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import standin.Trace;

/**
 * Sends payloads between the client and the integrated server of this one process. Each payload is
 * encoded with its registered codec into a buffer and decoded again, then its handler runs on the
 * receiving side; work the handler queues runs on that side's next tick (the host drains it).
 */
public final class PacketDistributor {
    private static final Logger LOGGER = LoggerFactory.getLogger(PacketDistributor.class);
    private static final ArrayDeque<Work> CLIENT_WORK = new ArrayDeque<>();
    private static final ArrayDeque<Work> SERVER_WORK = new ArrayDeque<>();

    private PacketDistributor() {
    }

    /** Sends payloads from the client to the server, as the client's player. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player local = Minecraft.getInstance().player;
        if (local == null) {
            throw new IllegalStateException("Cannot send " + payload.type().id() + " to the server: no client player");
        }
        ServerPlayer sender = serverPlayerOf(local);
        for (CustomPacketPayload p : all(payload, payloads)) {
            deliver(p, PacketFlow.SERVERBOUND, sender, "to_server " + p.type().id());
        }
    }

    /** Sends payloads from the server to one player's client. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player local = Minecraft.getInstance().player;
        boolean hasClient = local != null && local.getUUID().equals(player.getUUID());
        for (CustomPacketPayload p : all(payload, payloads)) {
            if (hasClient) {
                deliver(p, PacketFlow.CLIENTBOUND, local, "to_client " + p.type().id());
            } else {
                // Another player's client is not simulated: the packet is still checked and encoded.
                roundTrip(p, PacketFlow.CLIENTBOUND);
                Trace.log("packet", "to_client " + p.type().id() + " (to " + player.getName().getString()
                        + ", no client here)");
            }
        }
    }

    /**
     * Host hook: a payload from the client of another player, which is not played here, reaches
     * the server as bytes that its registered codec decodes.
     */
    public static void receiveFromClient(ServerPlayer sender, ResourceLocation id, Consumer<RegistryFriendlyByteBuf> write) {
        RegistryFriendlyByteBuf buf = newBuffer();
        write.accept(buf);
        CustomPacketPayload payload = entry(id, PacketFlow.SERVERBOUND).codec().decode(buf);
        deliver(payload, PacketFlow.SERVERBOUND, sender, "to_server " + id + " (from " + sender.getName().getString() + ")");
    }

    /** Host hook: runs the work handlers queued for the client; call once per client tick. */
    public static void runClientWork() {
        drain(CLIENT_WORK);
    }

    /** Host hook: runs the work handlers queued for the server; call once per server tick. */
    public static void runServerWork() {
        drain(SERVER_WORK);
    }

    private static List<CustomPacketPayload> all(CustomPacketPayload first, CustomPacketPayload[] rest) {
        List<CustomPacketPayload> list = new ArrayList<>();
        list.add(first);
        list.addAll(List.of(rest));
        return list;
    }

    /** Encodes, decodes and hands the copy to its handler on the receiving side. */
    private static void deliver(CustomPacketPayload payload, PacketFlow flow, Player receiver, String trace) {
        PayloadRegistrar.Entry<?> entry = entry(payload.type().id(), flow);
        CustomPacketPayload copy = roundTrip(entry, payload);
        Trace.log("packet", trace);
        handle(entry, copy, new Context(receiver, flow));
    }

    private static CustomPacketPayload roundTrip(CustomPacketPayload payload, PacketFlow flow) {
        return roundTrip(entry(payload.type().id(), flow), payload);
    }

    /** The registration for the payload id; throws if it is unknown or registered for the other way. */
    private static PayloadRegistrar.Entry<?> entry(ResourceLocation id, PacketFlow flow) {
        PayloadRegistrar.Entry<?> entry = PayloadRegistrar.lookup(id);
        if (entry == null) {
            throw new UnsupportedOperationException("Payload " + id + " is not a registered payload");
        }
        PayloadRegistrar.Direction allowed = flow == PacketFlow.SERVERBOUND ? PayloadRegistrar.Direction.TO_SERVER
                : PayloadRegistrar.Direction.TO_CLIENT;
        if (entry.direction() != allowed) {
            throw new UnsupportedOperationException("Payload " + id + " may not be sent "
                    + (flow == PacketFlow.SERVERBOUND ? "to the server" : "to a client"));
        }
        return entry;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T roundTrip(PayloadRegistrar.Entry<T> entry, CustomPacketPayload payload) {
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = entry.codec();
        RegistryFriendlyByteBuf buf = newBuffer();
        codec.encode(buf, (T) payload);
        T copy = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + entry.type().id() + " left " + buf.readableBytes()
                    + " bytes unread after decoding");
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(PayloadRegistrar.Entry<T> entry, CustomPacketPayload payload,
            IPayloadContext context) {
        entry.handler().handle((T) payload, context);
    }

    private static RegistryFriendlyByteBuf newBuffer() {
        return new RegistryFriendlyByteBuf(io.netty.buffer.UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    /** The integrated server's player for the client's player. */
    private static ServerPlayer serverPlayerOf(Player local) {
        MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
        if (server != null) {
            for (ServerPlayer p : server.overworld().players()) {
                if (p.getUUID().equals(local.getUUID())) {
                    return p;
                }
            }
        }
        throw new IllegalStateException("No server player for the client player " + local.getUUID());
    }

    private static void drain(ArrayDeque<Work> queue) {
        // Work queued while draining waits for the next tick.
        List<Work> now = new ArrayList<>(queue);
        queue.clear();
        for (Work w : now) {
            try {
                w.task.run();
                w.future.complete(null);
            } catch (Throwable t) {
                LOGGER.error("Queued packet work failed", t);
                w.future.completeExceptionally(t);
            }
        }
    }

    private record Work(Runnable task, CompletableFuture<Void> future) {
    }

    /** The context handed to a handler. */
    private static final class Context implements IPayloadContext {
        private final Player player;
        private final PacketFlow flow;
        private Connection connection;

        Context(Player player, PacketFlow flow) {
            this.player = player;
            this.flow = flow;
        }

        @Override
        public Player player() {
            return player;
        }

        @Override
        public PacketFlow flow() {
            return flow;
        }

        @Override
        public Connection connection() {
            if (connection == null) {
                connection = new Connection(player);
            }
            return connection;
        }

        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            CompletableFuture<Void> future = new CompletableFuture<>();
            (flow == PacketFlow.SERVERBOUND ? SERVER_WORK : CLIENT_WORK).add(new Work(task, future));
            return future;
        }
    }
}
