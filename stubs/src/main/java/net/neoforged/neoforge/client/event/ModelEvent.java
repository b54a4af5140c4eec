// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;

/** Mod-bus events about model loading. */
public abstract class ModelEvent extends Event {
    /** Base constructor. */
    protected ModelEvent() {
    }

    /** Posted once before models load: register extra (standalone) models to load. */
    public static class RegisterAdditional extends ModelEvent {
        /** The event; registrations go to the client's model manager. */
        public RegisterAdditional() {
        }

        /** Asks for a standalone model to be loaded. */
        public void register(ModelResourceLocation model) {
            Minecraft.getInstance().getModelManager().registerStandalone(model);
        }
    }
}
