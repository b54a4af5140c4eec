// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A rectangle on a screen with a message; the base of buttons and text boxes. */
public abstract class AbstractWidget {
    private int x;
    private int y;
    /** Width. */
    protected int width;
    /** Height. */
    protected int height;
    private Component message;
    /** False greys the widget out and ignores clicks. */
    public boolean active = true;

    /** A widget at x, y of the given size. */
    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** The label. */
    public Component getMessage() {
        return message;
    }

    /** Changes the label. */
    public void setMessage(Component message) {
        this.message = message;
    }

    /** Left edge. */
    public int getX() {
        return x;
    }

    /** Top edge. */
    public int getY() {
        return y;
    }

    /** Width. */
    public int getWidth() {
        return width;
    }

    /** Height. */
    public int getHeight() {
        return height;
    }

    /** Draws the widget. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderWidget(graphics, mouseX, mouseY, partialTick);
    }

    /** Draws the widget's own content. */
    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** True when the point is inside the widget. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** A left click at the point: handled when active and inside. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (active && button == 0 && isMouseOver(mouseX, mouseY)) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /** What a click does. */
    public void onClick(double mouseX, double mouseY) {
    }
}
