/*
 * Declares the mod's sound events through a deferred register. Each static holder is created by
 * registerSoundEvent when the class loads. The holders only resolve to SoundEvent objects after
 * register has handed the deferred register to the event bus.
 */
package com.f708.anothergunmod.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's sound events. Each id is the field name in lower case, such as
 * anothergunmod:rifle_shot, and must have an entry of that name in sounds.json.
 */
public class ModSounds {
    /**
     * This field must come before the holder fields, because static fields initialise in order and
     * registerSoundEvent uses it. If it were moved below them, those calls would throw a
     * NullPointerException.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "anothergunmod");

    /**
     * Registry paths accept only lower case letters, digits and a few symbols such as the
     * underscore. A new name that breaks this makes building the id throw.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> REVOLVER_SHOOT = registerSoundEvent("revolver_shoot");
    public static final DeferredHolder<SoundEvent, SoundEvent> REVOLVER_SPIN = registerSoundEvent("revolver_spin");
    public static final DeferredHolder<SoundEvent, SoundEvent> RIFLE_SHOT = registerSoundEvent("rifle_shot");
    public static final DeferredHolder<SoundEvent, SoundEvent> RIFLE_AFTERSHOT = registerSoundEvent("rifle_aftershot");
    public static final DeferredHolder<SoundEvent, SoundEvent> RIFLE_INSERT = registerSoundEvent("rifle_insert");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHOTGUN_SHOT = registerSoundEvent("shotgun_shot");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHOTGUN_RELOAD = registerSoundEvent("shotgun_reload");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHOTGUN_INSERT = registerSoundEvent("shotgun_insert");
    public static final DeferredHolder<SoundEvent, SoundEvent> AUTOGUN_SHOT = registerSoundEvent("autogun_shot");
    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINEGUN_SHOT = registerSoundEvent("machinegun_shot");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGAZINE_RELOAD = registerSoundEvent("magazine_reload");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGAZINE_INSERT = registerSoundEvent("magazine_insert");
    public static final DeferredHolder<SoundEvent, SoundEvent> FLAMETHROWER_START = registerSoundEvent("flamethrower_start");
    public static final DeferredHolder<SoundEvent, SoundEvent> FLAMETHROWER_SHOOT = registerSoundEvent("flamethrower_shoot");
    public static final DeferredHolder<SoundEvent, SoundEvent> FLAMETHROWER_END = registerSoundEvent("flamethrower_end");
    public static final DeferredHolder<SoundEvent, SoundEvent> FLAMETHROWER_EJECT = registerSoundEvent("flamethrower_eject");
    public static final DeferredHolder<SoundEvent, SoundEvent> FLAMETHROWER_RELOAD = registerSoundEvent("flamethrower_reload");
    public static final DeferredHolder<SoundEvent, SoundEvent> FAR_GUN_SHOT = registerSoundEvent("far_gun_shot");

    /**
     * Variable range: the sound carries farther the louder it is played.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> registerSoundEvent(String name) {
        // The namespace here has to equal the register's namespace, so that the id the event
        // carries is the same as the id it is registered under.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("anothergunmod", name);
        // The lambda is stored rather than run here. It is only called when registration happens,
        // so no SoundEvent object exists before then.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    public static void register(IEventBus eventBus) {
        // Must be called once with the mod event bus, or none of these holders resolve.
        SOUND_EVENTS.register(eventBus);
    }
}
