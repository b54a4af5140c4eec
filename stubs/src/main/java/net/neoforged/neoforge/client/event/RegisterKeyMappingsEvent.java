// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.Event;

/** Mod-bus event: register key mappings so they show in the controls menu and get pressed. */
public class RegisterKeyMappingsEvent extends Event {
    /** The event; registrations go to the client's options. */
    public RegisterKeyMappingsEvent() {
    }

    /** Registers a key mapping. */
    public void register(KeyMapping key) {
        Minecraft.getInstance().options.keyMappings.add(key);
    }
}
