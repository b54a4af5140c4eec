/*
 * Tells the client to play one recoil camera kick with a duration and pitch and yaw amounts. The
 * codec writes an int and then two floats in record order. handle forwards the packet on the main
 * thread to a client handler found by class name.
 */
package com.f708.anothergunmod.network.packets;

import java.lang.reflect.Method;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 服务器 → 客户端：
 * 用于同步枪械后座力信息，告知客户端触发一次摄像机抖动。
 *
 * 字段：
 * - duration：后座力时长
 * - pitchAngle：上下俯仰方向的抖动幅度
 * - yawAngle：左右偏移方向的抖动幅度
 *
 * 客户端收到后会调用 ClientPacketHandlers.onRecoil(...) 对相机抖动进行触发。
 */
public record S2C_Recoil_Packet(int duration, float pitchAngle, float yawAngle)
        implements CustomPacketPayload {

    /** 唯一标识符（注册用） */
    public static final Type<S2C_Recoil_Packet> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("anothergunmod", "recoil"));

    /** 网络编解码器：三个字段顺序与 record 一致 */
    public static final StreamCodec<FriendlyByteBuf, S2C_Recoil_Packet> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT,   S2C_Recoil_Packet::duration,
                    ByteBufCodecs.FLOAT, S2C_Recoil_Packet::pitchAngle,
                    ByteBufCodecs.FLOAT, S2C_Recoil_Packet::yawAngle,
                    S2C_Recoil_Packet::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * 包处理入口。仅在客户端侧处理：
     * - 仅当收到方向为 S2C（clientbound）时才执行；
     * - 客户侧通过反射访问 ClientPacketHandlers 中的 onRecoil 方法，避免服务器端加载客户端代码。
     */
    public static void handle(S2C_Recoil_Packet packet, IPayloadContext ctx) {
        // Packets that arrive on the server-bound side are ignored.
        if (!ctx.flow().isClientbound()) return;
        ctx.enqueueWork(() -> {
            // 客户端专有逻辑：触发相机抖动
            if (FMLEnvironment.dist == Dist.CLIENT) {
                try {
                    // Looking the class up by name at run time keeps client classes out of the
                    // server's class loading. A missing class or method throws a
                    // ReflectiveOperationException that is swallowed, and the packet then has no
                    // effect.
                    Class<?> cls = Class.forName("com.f708.anothergunmod.client.network.ClientPacketHandlers");
                    Method m = cls.getMethod("onRecoil", S2C_Recoil_Packet.class);
                    // The target method is static, so null is passed as the receiver.
                    m.invoke(null, packet);
                } catch (ReflectiveOperationException ignored) {
                    // 忽略反射失败
                }
            }
        });
    }
}
