/*
 * Registers the mod's network payloads during mod loading, pairing each packet type with its
 * stream codec, its direction and its handler. Weapon packets sent to the client queue their work
 * onto the client main thread and call the matching ClientPacketHandlers method. The reload
 * request, the Mami packets and the config sync packet dispatch to methods on their own records.
 */
package com.f708.anothergunmod.network.handlers;

import com.f708.anothergunmod.config.ConfigSyncPacket;
import com.f708.anothergunmod.nami.C2S_MamiConfigPacket;
import com.f708.anothergunmod.nami.S2C_MamiRifleBatchShootPacket;
import com.f708.anothergunmod.nami.S2C_MamiRifleShootPacket;
import com.f708.anothergunmod.network.ClientPacketHandlers;
import com.f708.anothergunmod.network.packets.C2S_PacketSendReloadAction;
import com.f708.anothergunmod.network.packets.S2C_Recoil_Packet;
import com.f708.anothergunmod.network.packets.S2C_ScopingDataPacket;
import com.f708.anothergunmod.network.packets.S2C_WeaponBlockEventPacket;
import com.f708.anothergunmod.network.packets.S2C_WeaponReloadEventPacket;
import com.f708.anothergunmod.network.packets.S2C_WeaponShootEventPacket;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "anothergunmod", bus = EventBusSubscriber.Bus.MOD)
public final class NetworkHandlerCommon {
    private NetworkHandlerCommon() {
    }

    @SubscribeEvent
    public static void onRegisterPayloads(final RegisterPayloadHandlersEvent event) {
        // The registrar namespace matches the "anothergunmod" namespace used in the TYPE ids of
        // the packet records.
        final PayloadRegistrar r = event.registrar("anothergunmod");

        // 严格区分方向：ToServer 只注册 C2S；ToClient 只注册 S2C
        r.playToServer(
                C2S_PacketSendReloadAction.TYPE,
                C2S_PacketSendReloadAction.STREAM_CODEC,
                (payload, context) -> payload.handleData(context)
        );

        // The lambda only resolves the client-only ClientPacketHandlers when it runs, which for
        // playToClient payloads happens on the receiving client. These five packets therefore
        // bypass their own handle methods.
        r.playToClient(
                S2C_Recoil_Packet.TYPE,
                S2C_Recoil_Packet.STREAM_CODEC,
                (pkt, ctx) -> ctx.enqueueWork(() -> ClientPacketHandlers.onRecoil(pkt))
        );

        // Scoping updates go through enqueueWork so the data attachment on the local player is
        // written on the client main thread rather than the network thread.
        r.playToClient(
                S2C_ScopingDataPacket.TYPE,
                S2C_ScopingDataPacket.STREAM_CODEC,
                (pkt, ctx) -> ctx.enqueueWork(() -> ClientPacketHandlers.onScoping(pkt))
        );

        // Reload and shoot handlers keep their deduplication maps in plain HashMaps, so queuing
        // them onto the main thread keeps every access to those maps on one thread.
        r.playToClient(
                S2C_WeaponReloadEventPacket.TYPE,
                S2C_WeaponReloadEventPacket.STREAM_CODEC,
                (pkt, ctx) -> ctx.enqueueWork(() -> ClientPacketHandlers.onWeaponReloadEvent(pkt))
        );

        r.playToClient(
                S2C_WeaponShootEventPacket.TYPE,
                S2C_WeaponShootEventPacket.STREAM_CODEC,
                (pkt, ctx) -> ctx.enqueueWork(() -> ClientPacketHandlers.onWeaponShootEvent(pkt))
        );
        // Unlike reload and shoot, block events are posted on the client with no deduplication.
        r.playToClient(S2C_WeaponBlockEventPacket.TYPE, S2C_WeaponBlockEventPacket.STREAM_CODEC,
                (pkt, ctx) -> ctx.enqueueWork(() -> ClientPacketHandlers.onWeaponBlockEvent(pkt))
        );

        // Both config packets are server-bound and bind straight to static handle methods, which
        // must take the payload and the IPayloadContext in that order.
        r.playToServer(
                C2S_MamiConfigPacket.TYPE,
                C2S_MamiConfigPacket.STREAM_CODEC,
                C2S_MamiConfigPacket::handle
        );
        r.playToServer(ConfigSyncPacket.TYPE, ConfigSyncPacket.STREAM_CODEC, ConfigSyncPacket::handle);

        // These two client-bound packets use their own handle methods instead of
        // ClientPacketHandlers, so any main-thread scheduling is left to those methods.
        r.playToClient(
                S2C_MamiRifleShootPacket.TYPE,
                S2C_MamiRifleShootPacket.STREAM_CODEC,
                S2C_MamiRifleShootPacket::handle
        );

        r.playToClient(
                S2C_MamiRifleBatchShootPacket.TYPE,
                S2C_MamiRifleBatchShootPacket.STREAM_CODEC,
                S2C_MamiRifleBatchShootPacket::handle
        );
    }
}
