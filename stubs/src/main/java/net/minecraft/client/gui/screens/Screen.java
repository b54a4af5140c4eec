// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import standin.Trace;

/** A full-window menu with widgets; opened with Minecraft.setScreen. */
public abstract class Screen {
    /** The texture behind in-game menus. */
    public static final ResourceLocation MENU_BACKGROUND = ResourceLocation.withDefaultNamespace("textures/gui/menu_background.png");

    /** The title. */
    protected final Component title;
    /** The client, set when the screen is opened. */
    protected Minecraft minecraft;
    /** The font, set when the screen is opened. */
    protected Font font;
    /** Width in GUI units. */
    public int width;
    /** Height in GUI units. */
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();

    /** A screen with the given title. */
    protected Screen(Component title) {
        this.title = title;
    }

    /** The title. */
    public Component getTitle() {
        return title;
    }

    /** Opens the screen at the given size: drops old widgets and builds them again. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    /** Builds the widgets. */
    protected void init() {
    }

    /** Adds a widget that is drawn and can be clicked. */
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    /** Removes every widget. */
    protected void clearWidgets() {
        children.clear();
    }

    /** The widgets, in the order they were added. */
    public List<AbstractWidget> children() {
        return Collections.unmodifiableList(children);
    }

    /** Draws the widgets. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : new ArrayList<>(children)) {
            w.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** Draws the dimmed background behind an in-game menu. */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderMenuBackgroundTexture(graphics, MENU_BACKGROUND, 0, 0, 0.0F, 0.0F, width, height);
    }

    /** Tiles a background texture over a rectangle. */
    protected static void renderMenuBackgroundTexture(GuiGraphics graphics, ResourceLocation texture, int x, int y,
                                                      float u, float v, int width, int height) {
        graphics.blit(texture, x, y, width, height, u, v, width, height, 32, 32);
    }

    /** Called every client tick while open. */
    public void tick() {
    }

    /** Called when another screen replaces this one. */
    public void removed() {
    }

    /** Closes the screen (Escape). */
    public void onClose() {
        minecraft.setScreen(null);
    }

    /** True when a single-player game pauses while this is open. */
    public boolean isPauseScreen() {
        return true;
    }

    /** A left click at a point: the first widget under it handles it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget w : new ArrayList<>(children)) {
            if (w.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /** Host hook: clicks the middle of the first button whose label is the text; false when none. */
    public boolean clickButton(String label) {
        for (AbstractWidget w : new ArrayList<>(children)) {
            if (w instanceof Button && w.getMessage().getString().equals(label)) {
                if (!mouseClicked(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0)) {
                    Trace.log("screen", "button [" + label + "] did not take the click");
                }
                return true;
            }
        }
        return false;
    }

    /** The text boxes, in the order they were added. */
    private List<EditBox> editBoxes() {
        List<EditBox> boxes = new ArrayList<>();
        for (AbstractWidget w : children) {
            if (w instanceof EditBox e) {
                boxes.add(e);
            }
        }
        return boxes;
    }

    /** Host hook: selects all text of the n-th text box (from 0) and types the text over it; false when no such box. */
    public boolean typeInto(int index, String text) {
        List<EditBox> boxes = editBoxes();
        if (index < 0 || index >= boxes.size()) {
            return false;
        }
        EditBox box = boxes.get(index);
        box.selectAll();
        box.insertText(text);
        return true;
    }
}
