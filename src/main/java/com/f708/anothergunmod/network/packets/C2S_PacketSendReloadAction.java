/*
 * Carries a reload request for one hand from client to server and decides on the server what gets
 * reloaded. handleData queues the work onto the server thread and drops the connection if that
 * work throws. handleServerReload then rate-limits per player, branches on the held item and calls
 * reload on a magazine or a gun. With a revolver in each hand it can fall back to the other hand
 * and flips DualWieldRevolverState after a reload. serverCanStartReload holds the per-weapon ammo
 * rule used on the gun path.
 */
package com.f708.anothergunmod.network.packets;

import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.registry.item.custom.magazine.AbstractMagazine;
import com.f708.anothergunmod.registry.item.custom.mechanics.DualWieldRevolverState;
import com.f708.anothergunmod.utils.GunUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2S_PacketSendReloadAction(InteractionHand hand) implements CustomPacketPayload {
    /**
     * The last accepted request tick for each player UUID, kept in one static map for all players
     * and levels.
     */
    private static final Map<UUID, Long> lastReloadReqTick = new HashMap<>();

    public static final Type<C2S_PacketSendReloadAction> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("anothergunmod", "reload_packet"));

    /**
     * On the wire the packet is only the hand enum, written by writeEnum and read back with the
     * same enum class.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2S_PacketSendReloadAction> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> buf.writeEnum(pkt.hand),
                    buf -> new C2S_PacketSendReloadAction(buf.readEnum(InteractionHand.class))
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * 服务端接收重载包后，根据手持物品类型执行相应的重载逻辑
     * @param context 网络处理上下文
     */
    public void handleData(IPayloadContext context) {
        // 仅处理服务端入站
        if (!context.flow().isServerbound()) return;

        context.enqueueWork(() -> {
            // The cast to ServerPlayer relies on the serverbound check above, since only the
            // server side handles this payload.
            ServerPlayer player = (ServerPlayer) context.player();
            if (player == null) return;
            handleServerReload(player, hand);
        }).exceptionally(e -> {
            // Any exception from the queued reload logic ends the player's connection, with the
            // exception message as the reason.
            context.connection().disconnect(Component.literal("Reload error: " + e.getMessage()));
            return null;
        });
    }

    /**
     * 服务端要检查是否可以装弹
     * @param player 玩家
     * @param hand 装弹手
     */
    private static void handleServerReload(ServerPlayer player, InteractionHand hand) {
        if (player == null || hand == null) return;

        // 简单限流，避免1tick内多次触发
        long now = player.serverLevel().getGameTime();
        UUID id = player.getUUID();
        // The default of -1000 lets the first request from any player through, because game time
        // starts at zero and only grows.
        long last = lastReloadReqTick.getOrDefault(id, -1000L);
        // Requests must be at least 2 ticks apart: accepted at tick 100, rejected at 101
        // (difference 1), accepted again at 102. The tick is stored before any item checks, so a
        // request that later fails on cooldown or ammo still uses up the window.
        if (now - last < 2) return; // 2tick 内只允许一次
        lastReloadReqTick.put(id, now);

        ItemStack stack = player.getItemInHand(hand);

        // Magazines skip the ammo rule in serverCanStartReload and are stopped only by their item
        // cooldown.
        if (stack.getItem() instanceof AbstractMagazine mag) {
            if (player.getCooldowns().isOnCooldown(mag)) return;
            mag.reload(player, stack);
        } else if (stack.getItem() instanceof AbstractGunItem gun) {
            if (player.getCooldowns().isOnCooldown(gun)) return;
            // 非左轮需要空手
            if (gun.weaponType() != WeaponType.REVOLVER) {
                // Any gun other than a revolver needs the other hand empty; for example, a rifle
                // in the main hand with anything in the off hand ends the request here.
                InteractionHand other = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                if (!player.getItemInHand(other).isEmpty()) return;
            }
            // True only when both hands hold revolvers, whichever hand the request named.
            boolean bothRevolvers = player.getMainHandItem().getItem() instanceof AbstractGunItem mg
                    && mg.weaponType() == WeaponType.REVOLVER
                    && player.getOffhandItem().getItem() instanceof AbstractGunItem og
                    && og.weaponType() == WeaponType.REVOLVER;

            if (!serverCanStartReload(player, stack, gun)) {
                // 双持时，若指定手不可装弹，尝试另一支
                if (bothRevolvers) {
                    InteractionHand other = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                    ItemStack otherStack = player.getItemInHand(other);
                    // The fallback reload is called on the selected hand's gun instance, but with
                    // the other hand's stack and hand, and the pairing state flips only if this
                    // fallback runs.
                    if (otherStack.getItem() instanceof AbstractGunItem otherGun
                            && serverCanStartReload(player, otherStack, otherGun)) {
                        // 使用另一支去装弹
                        gun.reload(player, otherStack, other);
                        DualWieldRevolverState.toggleAfterReload(player);
                    }
                }
                // A rejected request ends silently, and nothing is sent back to the client.
                return;
            }

            // 主判定通过，直接装填所选手
            gun.reload(player, stack, hand);
            // 双持时，完成一次装弹后翻转配对手
            if (bothRevolvers && gun.weaponType() == WeaponType.REVOLVER) {
                DualWieldRevolverState.toggleAfterReload(player);
            }
        }
    }

    private static boolean serverCanStartReload(ServerPlayer player, ItemStack stack, AbstractGunItem gun) {
        // Checks the cooldown again so that the fallback hand's gun, which skipped the earlier
        // check, is covered too.
        if (player.getCooldowns().isOnCooldown(stack.getItem())) return false;
        // A switch expression over an enum with no default must cover every WeaponType, so adding
        // a constant stops compilation until it gets a case here.
        return switch (gun.weaponType()) {
            // The ammo types need a magazine that is not full plus the matching item found by
            // GunUtils.containItem: small bullets for revolvers, big bullets for rifles, shells
            // for shotguns and blaze rods for flamethrowers.
            case REVOLVER    -> !gun.isMaxAmmo(stack) && GunUtils.containItem(player, ModItems.SMALLBULLET.get());
            case RIFLE, RIFLE_SPYGLASS  -> !gun.isMaxAmmo(stack) && GunUtils.containItem(player, ModItems.BIGBULLET.get());
            case SHOTGUN     -> !gun.isMaxAmmo(stack) && GunUtils.containItem(player, ModItems.SHELL.get());
            // Autoguns and machine guns pass whatever their ammo count or inventory, so only the
            // cooldown above can stop them.
            case AUTOGUN, MACHINEGUN  -> true;
            case FLAMETHROWER -> !gun.isMaxAmmo(stack) && GunUtils.containItem(player, Items.BLAZE_ROD);
        };
    }
}
