/*
 * Carries one scoping flag from server to client, encoded as a single boolean. The handler reaches
 * client code through a reflective lookup on the main thread, so the packet class itself never
 * links client classes.
 */
package com.f708.anothergunmod.network.packets;

import java.lang.reflect.Method;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * S2C_ScopingDataPacket：
 * 服务器 → 客户端：
 * 同步玩家当前“开镜（Scoping）”状态到客户端。
 *
 * 字段：
 * - isScoping：布尔值，表示当前玩家是否处于开镜状态。
 *   true = 玩家正在开镜瞄准；false = 玩家未开镜。
 *
 * 客户端处理：
 * 会调用 ClientPacketHandlers.onScoping(...) 来更新本地状态。
 */
public record S2C_ScopingDataPacket(boolean isScoping) implements CustomPacketPayload {

    /** 唯一标识（用于注册包类型，格式：mod_id:scoping_data） */
    public static final Type<S2C_ScopingDataPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("anothergunmod", "scoping_data"));

    /** 编解码器：定义如何读写该数据包 */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2C_ScopingDataPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, p) -> buf.writeBoolean(p.isScoping()),                // 写入字段
                    buf -> new S2C_ScopingDataPacket(buf.readBoolean())         // 读取字段
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * 处理该数据包的实际逻辑。
     * - 仅在客户端执行（服务器端调用将被忽略）；
     * - 通过反射调用 ClientPacketHandlers.onScoping(...)，确保服务器端不会加载客户端代码。
     */
    public static void handle(S2C_ScopingDataPacket packet, IPayloadContext ctx) {
        // Packets that arrive on the server-bound side are ignored.
        if (!ctx.flow().isClientbound()) return;
        ctx.enqueueWork(() -> {
            // A dedicated server skips the lookup, while an integrated server shares the client
            // process and passes this check.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                try {
                    Class<?> cls = Class.forName("com.f708.anothergunmod.client.network.ClientPacketHandlers");
                    // The lookup needs the exact parameter type S2C_ScopingDataPacket, so a
                    // renamed method or a changed signature throws NoSuchMethodException, which is
                    // caught, and the update is lost without notice.
                    Method m = cls.getMethod("onScoping", S2C_ScopingDataPacket.class);
                    // An exception thrown inside onScoping itself arrives wrapped in
                    // InvocationTargetException, which is also a ReflectiveOperationException and
                    // is swallowed the same way.
                    m.invoke(null, packet);
                } catch (ReflectiveOperationException ignored) {
                    // 若客户端方法缺失或反射出错则忽略
                }
            }
        });
    }
}
