// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

/** Mod-bus events about entity renderers. */
public abstract class EntityRenderersEvent extends Event {
    /** Base constructor. */
    protected EntityRenderersEvent() {
    }

    /** Posted once at start-up: register the renderer of each mod entity type. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        /** The event; registrations go to the client's entity render dispatcher. */
        public RegisterRenderers() {
        }

        /** Registers the renderer provider of an entity type. */
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
                                                              EntityRendererProvider<T> provider) {
            Minecraft.getInstance().getEntityRenderDispatcher().register(entityType, provider);
        }
    }
}
