// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network;

import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** A growable heap buffer with the game's extra write/read helpers (VarInts, enums, strings...). */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    /** The longest string writeUtf()/readUtf() accept. */
    public static final int MAX_STRING_LENGTH = 32767;

    /** A buffer with the given allocator and capacities. */
    public FriendlyByteBuf(ByteBufAllocator alloc, int initialCapacity, int maxCapacity) {
        super(alloc, initialCapacity, maxCapacity);
    }

    /** An empty buffer that grows as needed. */
    public FriendlyByteBuf() {
        this(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    /** Writes the constant's ordinal as a VarInt. */
    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    /** Reads a constant of enumClass by its ordinal; throws on a bad ordinal. */
    public <T extends Enum<T>> T readEnum(Class<T> enumClass) {
        int ordinal = readVarInt();
        T[] values = enumClass.getEnumConstants();
        if (ordinal < 0 || ordinal >= values.length) {
            throw new IllegalArgumentException("Bad ordinal " + ordinal + " for " + enumClass.getSimpleName());
        }
        return values[ordinal];
    }

    /** Writes a VarInt. */
    public FriendlyByteBuf writeVarInt(int value) {
        VarInt.write(this, value);
        return this;
    }

    /** Reads a VarInt. */
    public int readVarInt() {
        return VarInt.read(this);
    }

    /** Writes a VarLong. */
    public FriendlyByteBuf writeVarLong(long value) {
        VarLong.write(this, value);
        return this;
    }

    /** Reads a VarLong. */
    public long readVarLong() {
        return VarLong.read(this);
    }

    /** Writes a UTF-8 string of at most 32767 chars. */
    public FriendlyByteBuf writeUtf(String s) {
        return writeUtf(s, MAX_STRING_LENGTH);
    }

    /** Writes a UTF-8 string of at most maxLength chars. */
    public FriendlyByteBuf writeUtf(String s, int maxLength) {
        Utf8String.write(this, s, maxLength);
        return this;
    }

    /** Reads a string of at most 32767 chars. */
    public String readUtf() {
        return readUtf(MAX_STRING_LENGTH);
    }

    /** Reads a string of at most maxLength chars. */
    public String readUtf(int maxLength) {
        return Utf8String.read(this, maxLength);
    }

    /** Writes a UUID as two longs. */
    public FriendlyByteBuf writeUUID(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    /** Reads a UUID written by writeUUID. */
    public UUID readUUID() {
        long most = readLong();
        long least = readLong();
        return new UUID(most, least);
    }

    /** Writes an id as its "ns:path" string. */
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    /** Reads an id. */
    public ResourceLocation readResourceLocation() {
        return ResourceLocation.parse(readUtf());
    }

    /** Writes a block position as one long. */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeLong(pos.asLong());
        return this;
    }

    /** Reads a block position. */
    public BlockPos readBlockPos() {
        return BlockPos.of(readLong());
    }

    /** Writes a vector as three doubles. */
    public void writeVec3(Vec3 v) {
        writeDouble(v.x);
        writeDouble(v.y);
        writeDouble(v.z);
    }

    /** Reads a vector. */
    public Vec3 readVec3() {
        return new Vec3(readDouble(), readDouble(), readDouble());
    }
}
