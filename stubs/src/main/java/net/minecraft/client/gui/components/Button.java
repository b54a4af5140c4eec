// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import standin.Trace;

/** A clickable button that runs its action when pressed. */
public class Button extends AbstractWidget {
    private final OnPress onPress;

    /** A button; use builder(). */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** A builder for a button with this label and action. */
    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** Runs the action. */
    public void onPress() {
        onPress.onPress(this);
    }

    /** A click plays the click sound and presses the button. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        Trace.log("sound", "client minecraft:ui.button.click");
        onPress();
    }

    /** {@inheritDoc} */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Trace.log("draw", "button [" + getMessage().getString() + "] at " + getX() + "," + getY() + " size " + width
                + "x" + height + (active ? "" : " (inactive)"));
    }

    /** What a button does when pressed. */
    @FunctionalInterface
    public interface OnPress {
        /** Called with the pressed button. */
        void onPress(Button button);
    }

    /** Sets a button's bounds, then builds it. */
    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Sets the top-left corner. */
        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** Sets the width. */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /** Sets the size. */
        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Sets position and size. */
        public Builder bounds(int x, int y, int width, int height) {
            return pos(x, y).size(width, height);
        }

        /** The button. */
        public Button build() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
