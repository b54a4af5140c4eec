package com.f708.anothergunmod.data;

import com.f708.anothergunmod.nami.MamiRifleData;
import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModDataAttachments {

    // 1. Esto registra un "libro de registros" especial para los Attachments de NeoForge
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "anothergunmod");

    // 2. Aquí definimos si el jugador está apuntando (Booleano)
    public static final Supplier<AttachmentType<Boolean>> SCOPING =
            ATTACHMENT_TYPES.register("scoping", () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).build());
    public static final Supplier<AttachmentType<MamiRifleData>> MAMI_RIFLES = ATTACHMENT_TYPES.register(
            "mami_rifles",
            () -> AttachmentType.serializable(MamiRifleData::new).build()
    );


    // 3. Método de registro para el mod
    public static void register(IEventBus eventBus) {
        // Must run on the mod event bus before these suppliers are read.
        ATTACHMENT_TYPES.register(eventBus);
    }

}
