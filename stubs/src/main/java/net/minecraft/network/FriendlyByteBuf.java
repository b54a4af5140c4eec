// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network;

import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;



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

}
