// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** Strings written as a VarInt byte length followed by the UTF-8 bytes. */
public class Utf8String {
    /** Writes s; throws when it is longer than maxLength chars. */
    public static void write(ByteBuf buf, CharSequence s, int maxLength) {
        if (s.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = s.toString().getBytes(StandardCharsets.UTF_8);
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    /** Reads a string; throws when it is longer than maxLength chars or runs past the buffer. */
    public static String read(ByteBuf buf, int maxLength) {
        int len = VarInt.read(buf);
        if (len < 0 || len > maxLength * 3) {
            throw new IllegalArgumentException("Bad string length " + len);
        }
        if (len > buf.readableBytes()) {
            throw new IllegalArgumentException("Not enough bytes in buffer, expected " + len + ", but got " + buf.readableBytes());
        }
        byte[] bytes = new byte[len];
        buf.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        }
        return s;
    }
}
