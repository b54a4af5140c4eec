/*
 * Sends shoot notifications from the server to every player in the same level within a radius of
 * the rifles. The shooter's UUID goes out as two longs, and rifles are identified by entity id.
 * Distances are compared squared against radius squared, so there is no square root. On a client
 * level nothing is sent.
 */
package com.f708.anothergunmod.nami;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class MamiEventSynchronizer {

    public static void syncShootEvent(MamiRifleShootEvent event, double radius) {
        Player player = event.getPlayer();
        MamiRifleEntity rifle = event.getRifle();

        if (player.level() instanceof ServerLevel serverLevel) {
            UUID uuid = player.getUUID();
            S2C_MamiRifleShootPacket packet = new S2C_MamiRifleShootPacket(uuid.getMostSignificantBits(),
                    uuid.getLeastSignificantBits(), rifle.getId());

            for (ServerPlayer nearbyPlayer : serverLevel.players()) {
                if (nearbyPlayer.distanceToSqr(rifle.position()) <= radius * radius) {
                    PacketDistributor.sendToPlayer(nearbyPlayer, packet);
                }
            }
        }
    }

    /**
     * The distance check for a batch uses only the first rifle's position, so a player near later
     * rifles but beyond radius from the first gets nothing. An empty list returns before that
     * first element is read.
     */
    public static void syncBatchShootEvent(Player player, List<MamiRifleEntity> rifles, double radius) {
        if (rifles.isEmpty() || !(player.level() instanceof ServerLevel serverLevel)) return;

        int[] rifleIds = rifles.stream().mapToInt(Entity::getId).toArray();

        UUID uuid = player.getUUID();
        S2C_MamiRifleBatchShootPacket packet = new S2C_MamiRifleBatchShootPacket(uuid.getMostSignificantBits(),
                uuid.getLeastSignificantBits(), rifleIds);

        Vec3 centerPos = rifles.get(0).position();
        for (ServerPlayer nearbyPlayer : serverLevel.players()) {
            if (nearbyPlayer.distanceToSqr(centerPos) <= radius * radius) {
                PacketDistributor.sendToPlayer(nearbyPlayer, packet);
            }
        }
    }
}
