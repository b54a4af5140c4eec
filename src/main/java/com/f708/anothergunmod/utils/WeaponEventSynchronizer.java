/*
 * Relays server-side shoot and reload events to nearby clients. Each method builds one packet with
 * the shooter's UUID, weapon type, hand and current game time, then sends it to every player in
 * the same level within the given radius. Calls made on a client level return without sending
 * anything.
 */
package com.f708.anothergunmod.utils;

import com.f708.anothergunmod.core.events.game.WeaponReloadEvent;
import com.f708.anothergunmod.core.events.game.WeaponShootEvent;
import com.f708.anothergunmod.network.packets.S2C_WeaponReloadEventPacket;
import com.f708.anothergunmod.network.packets.S2C_WeaponShootEventPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public class WeaponEventSynchronizer {
    public static void syncShootEvent(WeaponShootEvent event, double radius) {
        Player sourcePlayer = event.getPlayer();
        if (!(sourcePlayer.level() instanceof ServerLevel serverLevel)) return;
        
        S2C_WeaponShootEventPacket packet = new S2C_WeaponShootEventPacket(
                sourcePlayer.getUUID(), 
                event.getWeaponType(), 
                event.getHand(),
                sourcePlayer.level().getGameTime()
        );
        
        for (ServerPlayer nearbyPlayer : serverLevel.players()) {
            // Compares squared distances to avoid a square root. A radius of 32 admits players up
            // to 1024 in squared distance, which includes the shooter at distance 0.
            if (nearbyPlayer.distanceToSqr(sourcePlayer) <= radius * radius) {
                PacketDistributor.sendToPlayer(nearbyPlayer, packet);
            }
        }
    }
    
    /**
     * Same flow as syncShootEvent, but builds a reload packet instead.
     */
    public static void syncReloadEvent(WeaponReloadEvent event, double radius) {
        Player sourcePlayer = event.getPlayer();
        if (!(sourcePlayer.level() instanceof ServerLevel serverLevel)) return;
        
        S2C_WeaponReloadEventPacket packet = new S2C_WeaponReloadEventPacket(
                sourcePlayer.getUUID(), 
                event.getWeaponType(), 
                event.getHand(),
                sourcePlayer.level().getGameTime()
        );
        
        for (ServerPlayer nearbyPlayer : serverLevel.players()) {
            if (nearbyPlayer.distanceToSqr(sourcePlayer) <= radius * radius) {
                PacketDistributor.sendToPlayer(nearbyPlayer, packet);
            }
        }
    }
}
