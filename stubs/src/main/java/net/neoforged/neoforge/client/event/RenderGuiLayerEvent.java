// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted around the drawing of each HUD layer. */
public abstract class RenderGuiLayerEvent extends Event {
    private final ResourceLocation name;
    private final GuiGraphics guiGraphics;
    private final DeltaTracker partialTick;

    /** An event for the named layer. */
    protected RenderGuiLayerEvent(ResourceLocation name, GuiGraphics guiGraphics, DeltaTracker partialTick) {
        this.name = name;
        this.guiGraphics = guiGraphics;
        this.partialTick = partialTick;
    }

    /** The layer's name, e.g. VanillaGuiLayers.CROSSHAIR. */
    public ResourceLocation getName() {
        return name;
    }

    /** The graphics the layer is drawn with. */
    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    /** The frame's delta tracker. */
    public DeltaTracker getPartialTick() {
        return partialTick;
    }

    /** Before the layer; cancelling skips it. */
    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
        /** The event. */
        public Pre(ResourceLocation name, GuiGraphics guiGraphics, DeltaTracker partialTick) {
            super(name, guiGraphics, partialTick);
        }
    }

    /** After the layer. */
    public static class Post extends RenderGuiLayerEvent {
        /** The event. */
        public Post(ResourceLocation name, GuiGraphics guiGraphics, DeltaTracker partialTick) {
            super(name, guiGraphics, partialTick);
        }
    }
}
