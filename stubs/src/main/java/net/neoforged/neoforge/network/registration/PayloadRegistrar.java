// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.network.registration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Registers payload types with their codec and handler into one static table. */
public class PayloadRegistrar {
    /** Which ways a payload may travel. */
    public enum Direction {
        TO_SERVER, TO_CLIENT
    }

    /** One registered payload. */
    public record Entry<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler,
            Direction direction) {
    }

    private static final Map<ResourceLocation, Entry<?>> TABLE = new LinkedHashMap<>();

    /** A registrar for one network version (one version here, so it is not kept). */
    public PayloadRegistrar(String version) {
    }

    /** Registers a payload the client sends to the server. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, codec, handler, Direction.TO_SERVER);
    }

    /** Registers a payload the server sends to clients. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, codec, handler, Direction.TO_CLIENT);
    }

    private <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Direction direction) {
        ResourceLocation id = type.id();
        if (TABLE.containsKey(id)) {
            throw new IllegalStateException("Payload " + id + " is already registered");
        }
        TABLE.put(id, new Entry<>(type, codec, handler, direction));
        return this;
    }

    /** The registered payload with that id, or null. */
    public static Entry<?> lookup(ResourceLocation id) {
        return TABLE.get(id);
    }

    /** All registered payloads, by id. */
    public static Map<ResourceLocation, Entry<?>> all() {
        return Collections.unmodifiableMap(TABLE);
    }
}
