// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Ints written 7 bits per byte, low bits first; the top bit of each byte says "more follows". */
public class VarInt {
    /** Writes value (1 to 5 bytes) and returns buf. */
    public static ByteBuf write(ByteBuf buf, int value) {
        int v = value;
        while ((v & ~0x7F) != 0) {
            buf.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
        return buf;
    }

    /** Reads one value; throws when it runs over 5 bytes. */
    public static int read(ByteBuf buf) {
        int result = 0;
        for (int i = 0; i < 5; i++) {
            byte b = buf.readByte();
            result |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new RuntimeException("VarInt too big");
    }
}
