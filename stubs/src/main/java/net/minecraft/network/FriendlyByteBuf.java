// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network;

import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

/** A growable heap buffer with the game's extra write/read helpers (VarInts, VarLongs, enums). */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    /** A buffer with the given allocator and capacities. */
    public FriendlyByteBuf(ByteBufAllocator alloc, int initialCapacity, int maxCapacity) {
        super(alloc, initialCapacity, maxCapacity);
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
}
