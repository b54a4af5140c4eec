// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;
import net.minecraft.network.VarLong;

/** Stream codecs of plain values over any ByteBuf. */
public class ByteBufCodecs {
    /** true/false as one byte. */
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    /** Four bytes, big-endian. */
    public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    /** 1 to 5 bytes, 7 bits each, small numbers short. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    /** 1 to 10 bytes, 7 bits each. */
    public static final StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(VarLong::write, VarLong::read);
    /** Four bytes, IEEE float. */
    public static final StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    /** UTF-8 bytes after their VarInt length (at most 32767 chars). */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    /** UTF-8 string of at most maxLength chars. */
    private static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buf, s) -> Utf8String.write(buf, s, maxLength), buf -> Utf8String.read(buf, maxLength));
    }
}
