// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Longs written 7 bits per byte, low bits first; the top bit of each byte says "more follows". */
public class VarLong {
    /** Writes value (1 to 10 bytes) and returns buf. */
    public static ByteBuf write(ByteBuf buf, long value) {
        long v = value;
        while ((v & ~0x7FL) != 0) {
            buf.writeByte((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte((int) v);
        return buf;
    }

    /** Reads one value; throws when it runs over 10 bytes. */
    public static long read(ByteBuf buf) {
        long result = 0;
        for (int i = 0; i < 10; i++) {
            byte b = buf.readByte();
            result |= (long) (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new RuntimeException("VarLong too big");
    }
}
