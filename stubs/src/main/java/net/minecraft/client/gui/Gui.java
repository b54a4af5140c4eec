// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import standin.Trace;

/** The HUD, drawn as layers; each layer posts RenderGuiLayerEvent.Pre (cancellable) and Post. */
public class Gui {
    private static final ResourceLocation CROSSHAIR_SPRITE = ResourceLocation.withDefaultNamespace("textures/gui/sprites/hud/crosshair.png");
    private final Minecraft minecraft;

    /** The HUD of the client. */
    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Draws the crosshair and hotbar layers. */
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        // Only these two layers are drawn here, unlike the game's HUD, which also draws layers
        // such as health, food, experience and chat.
        layer(VanillaGuiLayers.CROSSHAIR, graphics, deltaTracker, () -> renderCrosshair(graphics));
        layer(VanillaGuiLayers.HOTBAR, graphics, deltaTracker, () -> renderHotbar(graphics));
    }

    private void layer(ResourceLocation name, GuiGraphics graphics, DeltaTracker delta, Runnable draw) {
        RenderGuiLayerEvent.Pre pre = new RenderGuiLayerEvent.Pre(name, graphics, delta);
        NeoForge.EVENT_BUS.post(pre);
        if (pre.isCanceled()) {
            Trace.log("draw", "gui layer " + name + " cancelled by a mod");
            return;
        }
        draw.run();
        NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(name, graphics, delta));
    }

    private void renderCrosshair(GuiGraphics graphics) {
        if (!minecraft.options.getCameraType().isFirstPerson()) {
            return;
        }
        int w = graphics.guiWidth();
        int h = graphics.guiHeight();
        graphics.blit(CROSSHAIR_SPRITE, (w - 15) / 2, (h - 15) / 2, 0, 0, 15, 15);
    }

    private void renderHotbar(GuiGraphics graphics) {
        LocalPlayer player = minecraft.player;
        if (player == null) {
            return;
        }
        int center = graphics.guiWidth() / 2;
        int y = graphics.guiHeight() - 16 - 3;
        Trace.log("draw", "hotbar selected slot " + player.getInventory().selected);
        for (int i = 0; i < 9; i++) {
            renderSlot(graphics, player.getInventory().getItem(i), center - 90 + i * 20 + 2, y);
        }
        // The off-hand slot always sits left of the hotbar here, whereas the game moves it to the
        // right for a left-handed main arm.
        renderSlot(graphics, player.getOffhandItem(), center - 91 - 26, y);
    }

    /** One slot: the item and its decorations (both draw nothing for an empty stack). */
    private void renderSlot(GuiGraphics graphics, ItemStack stack, int x, int y) {
        graphics.renderItem(stack, x, y);
        graphics.renderItemDecorations(minecraft.font, stack, x, y);
    }
}
