/*
 * Runs on the client and turns incoming server packets into local effects. Recoil and scoping
 * packets act on the local player: recoil starts a camera kick through CameraUtils, and scoping
 * stores the flag in the SCOPING data attachment. Reload, shoot and block packets name a player by
 * UUID, resolve that player in the client level and repost the matching weapon event on the
 * NeoForge event bus, so client listeners react for any loaded player, not just the local one.
 * Reload and shoot first drop repeats, keyed per player and weapon type, by comparing the server
 * time carried in the packet.
 */
package com.f708.anothergunmod.network;

import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.core.events.core.WeaponBlockEvent;
import com.f708.anothergunmod.core.events.game.WeaponReloadEvent;
import com.f708.anothergunmod.core.events.game.WeaponShootEvent;
import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.network.packets.S2C_Recoil_Packet;
import com.f708.anothergunmod.network.packets.S2C_ScopingDataPacket;
import com.f708.anothergunmod.network.packets.S2C_WeaponBlockEventPacket;
import com.f708.anothergunmod.network.packets.S2C_WeaponReloadEventPacket;
import com.f708.anothergunmod.network.packets.S2C_WeaponShootEventPacket;
import com.f708.anothergunmod.utils.CameraUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.common.NeoForge;

@OnlyIn(Dist.CLIENT)
public final class ClientPacketHandlers {
    private ClientPacketHandlers() {
    }

    /**
     * Record equality covers both the UUID and the weapon type, so one player using two weapon
     * types keeps two separate timestamps.
     */
    private record Key(UUID id, WeaponType type) {
    }

    /**
     * Holds the newest server time accepted for each key and is used only to spot an exact repeat
     * of it; an older time that arrives later does not match and still passes.
     */
    private static final Map<Key, Long> LAST_RELOAD_SEEN = new HashMap<>();
    private static final Map<Key, Long> LAST_SHOOT_SEEN = new HashMap<>();

    /**
     * Uses the local player no matter who fired; when no local player exists yet, the packet is
     * dropped.
     */
    public static void onRecoil(S2C_Recoil_Packet pkt) {
        Minecraft mc = Minecraft.getInstance();
        var player = mc.player;
        if (player != null) {
            CameraUtils.triggerRecoil(
                    player,
                    pkt.duration(),
                    pkt.pitchAngle(),
                    pkt.yawAngle()
            );
        }
    }

    public static void onScoping(S2C_ScopingDataPacket pkt) {
        Minecraft mc = Minecraft.getInstance();
        var player = mc.player;
        if (player != null) {
            player.setData(ModDataAttachments.SCOPING.get(),
                    pkt.isScoping());
        }
    }

    public static void onWeaponReloadEvent(S2C_WeaponReloadEventPacket pkt) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // A player who is not loaded in the client level resolves to null, and the packet is
        // dropped rather than kept for later.
        var player = mc.level.getPlayerByUUID(pkt.playerUUID());
        if (player == null) return;

        Key key = new Key(player.getUUID(), pkt.weaponType());
        Long prev = LAST_RELOAD_SEEN.get(key);
        // The hand is not part of the key, so two packets for the same player and weapon type with
        // the same server time become one event. For example, with 1200 stored, an incoming 1200
        // returns here, while 1201 passes and replaces the stored value.
        if (prev != null && prev == pkt.serverTime()) {
            return; // 去重
        }
        LAST_RELOAD_SEEN.put(key, pkt.serverTime());

        NeoForge.EVENT_BUS.post(
                new WeaponReloadEvent(
                        player, pkt.weaponType(), pkt.hand()
                )
        );
    }

    public static void onWeaponShootEvent(S2C_WeaponShootEventPacket pkt) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        var player = mc.level.getPlayerByUUID(pkt.playerUUID());
        if (player == null) return;

        Key key = new Key(player.getUUID(), pkt.weaponType());
        Long prev = LAST_SHOOT_SEEN.get(key);
        if (prev != null && prev == pkt.serverTime()) {
            return; // 去重
        }
        LAST_SHOOT_SEEN.put(key, pkt.serverTime());

        NeoForge.EVENT_BUS.post(
                new WeaponShootEvent(
                        player, pkt.weaponType(), pkt.hand()
                )
        );
    }

    /**
     * No deduplication happens here, and the packet's weapon type and server time are not read, so
     * every packet that resolves a player posts one event.
     */
    public static void onWeaponBlockEvent(S2C_WeaponBlockEventPacket pkt) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        var player = mc.level.getPlayerByUUID(pkt.playerUUID());
        if (player == null) return;

        NeoForge.EVENT_BUS.post(
                new WeaponBlockEvent(
                        player, pkt.hand()
                )
        );
    }
}
