// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import standin.Trace;

/** A one-line text field with a length limit, and a filter on its whole value. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = Objects::nonNull;
    private int textColor = 0xE0E0E0;
    private int cursorPos;
    private int highlightPos;

    /** A text field at x, y. */
    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** Replaces the text when the filter accepts it, cut to the length limit. */
    public void setValue(String text) {
        if (filter.test(text)) {
            value = text.length() > maxLength ? text.substring(0, maxLength) : text;
            cursorPos = highlightPos = value.length();
        }
    }

    /** The text. */
    public String getValue() {
        return value;
    }

    /** Sets the test a new value must pass. */
    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    /** Sets the length limit, cutting the text if longer. */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            cursorPos = highlightPos = Math.min(cursorPos, maxLength);
        }
    }

    /** Sets the text colour (RGB). */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Selects the whole text, so typing replaces it. */
    public void selectAll() {
        cursorPos = value.length();
        highlightPos = 0;
    }

    /** Types text at the cursor, replacing the selection; rejected when the filter refuses the result. */
    public void insertText(String text) {
        StringBuilder typed = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= ' ' && c != 127) {
                typed.append(c);
            }
        }
        int start = Math.min(cursorPos, highlightPos);
        int end = Math.max(cursorPos, highlightPos);
        int room = maxLength - value.length() + (end - start);
        String add = typed.length() > room ? typed.substring(0, Math.max(0, room)) : typed.toString();
        String result = value.substring(0, start) + add + value.substring(end);
        if (!filter.test(result)) {
            return;
        }
        value = result;
        cursorPos = highlightPos = start + add.length();
    }

    /** {@inheritDoc} */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Trace.log("draw", String.format("edit box [%s] \"%s\" at %d,%d color #%06X", getMessage().getString(), value,
                getX(), getY(), textColor & 0xFFFFFF));
    }
}
