/*
 * Carries a whole ConfigData as a network payload under the anothergunmod:config_sync id. The
 * stream codec writes the weapon stats as ints in a fixed order plus one boolean, and decode reads
 * them back into a new ConfigData in the same order. handle installs the result as the live
 * config. ConfigScreen.save builds and sends one after an operator saves.
 */
package com.f708.anothergunmod.config;

import com.f708.anothergunmod.AnotherGunMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ConfigSyncPacket(ModConfig.ConfigData data) implements CustomPacketPayload {
    public static final Type<ConfigSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "config_sync")
    );

    /**
     * Encode and decode must list the fields in exactly the same order and types, because the
     * buffer carries no field names: 29 ints and one boolean, 117 bytes in all. A new field must
     * be added at the same position in both methods.
     */
    public static final StreamCodec<ByteBuf, ConfigSyncPacket> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ConfigSyncPacket decode(ByteBuf buf) {
            // Fields not on the wire, such as the pellet counts of every gun other than the
            // shotgun, keep whatever a newly built ConfigData holds.
            ModConfig.ConfigData data = new ModConfig.ConfigData();
            // 读取各枪械配置
            data.revolver.damage = buf.readInt();
            data.revolver.reloadTime = buf.readInt();
            data.revolver.recoil = buf.readInt();
            data.revolver.fireRate = buf.readInt();
            data.rifle.damage = buf.readInt();
            data.rifle.reloadTime = buf.readInt();
            data.rifle.recoil = buf.readInt();
            data.rifle.fireRate = buf.readInt();
            data.rifleSpyglass.damage = buf.readInt();
            data.rifleSpyglass.reloadTime = buf.readInt();
            data.rifleSpyglass.recoil = buf.readInt();
            data.rifleSpyglass.fireRate = buf.readInt();
            data.shotgun.damage = buf.readInt();
            data.shotgun.reloadTime = buf.readInt();
            data.shotgun.recoil = buf.readInt();
            data.shotgun.fireRate = buf.readInt();
            data.shotgun.pelletCount = buf.readInt();
            data.autogun.damage = buf.readInt();
            data.autogun.reloadTime = buf.readInt();
            data.autogun.recoil = buf.readInt();
            data.autogun.fireRate = buf.readInt();
            data.machinegun.damage = buf.readInt();
            data.machinegun.reloadTime = buf.readInt();
            data.machinegun.recoil = buf.readInt();
            data.machinegun.fireRate = buf.readInt();
            data.flamethrower.damage = buf.readInt();
            data.flamethrower.reloadTime = buf.readInt();
            data.misc.gunsAttractMobs = buf.readBoolean();
            data.misc.magazineReloadTime = buf.readInt();
            data.misc.distantSoundRange = buf.readInt();
            return new ConfigSyncPacket(data);
        }

        @Override
        public void encode(ByteBuf buf, ConfigSyncPacket packet) {
            // Writes in the same order that decode reads.
            var data = packet.data;
            buf.writeInt(data.revolver.damage);
            buf.writeInt(data.revolver.reloadTime);
            buf.writeInt(data.revolver.recoil);
            buf.writeInt(data.revolver.fireRate);
            buf.writeInt(data.rifle.damage);
            buf.writeInt(data.rifle.reloadTime);
            buf.writeInt(data.rifle.recoil);
            buf.writeInt(data.rifle.fireRate);
            buf.writeInt(data.rifleSpyglass.damage);
            buf.writeInt(data.rifleSpyglass.reloadTime);
            buf.writeInt(data.rifleSpyglass.recoil);
            buf.writeInt(data.rifleSpyglass.fireRate);
            buf.writeInt(data.shotgun.damage);
            buf.writeInt(data.shotgun.reloadTime);
            buf.writeInt(data.shotgun.recoil);
            buf.writeInt(data.shotgun.fireRate);
            buf.writeInt(data.shotgun.pelletCount);
            buf.writeInt(data.autogun.damage);
            buf.writeInt(data.autogun.reloadTime);
            buf.writeInt(data.autogun.recoil);
            buf.writeInt(data.autogun.fireRate);
            buf.writeInt(data.machinegun.damage);
            buf.writeInt(data.machinegun.reloadTime);
            buf.writeInt(data.machinegun.recoil);
            buf.writeInt(data.machinegun.fireRate);
            buf.writeInt(data.flamethrower.damage);
            buf.writeInt(data.flamethrower.reloadTime);
            buf.writeBoolean(data.misc.gunsAttractMobs);
            buf.writeInt(data.misc.magazineReloadTime);
            buf.writeInt(data.misc.distantSoundRange);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * enqueueWork moves the update onto the main thread, so ModConfig is not changed from the
     * network thread. The received data replaces the config as a whole, not field by field.
     */
    public static void handle(ConfigSyncPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ModConfig.setData(packet.data);
            AnotherGunMod.LOGGER.info("Config synchronized from operator");
        });
    }
}
