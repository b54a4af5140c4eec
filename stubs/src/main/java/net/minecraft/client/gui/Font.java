// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** The GUI font: a fixed 6-pixel advance per character. */
public class Font {
    /** Width of the text in pixels. */
    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * 6;
    }

    /** Width of the component's text in pixels. */
    public int width(Component text) {
        return width(text.getString());
    }
}
