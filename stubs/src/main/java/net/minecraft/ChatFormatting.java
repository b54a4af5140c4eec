// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft;

import java.util.Locale;

/** The chat colours and text formats, each with its code character. */
public enum ChatFormatting {
    /** Colour 0. */
    BLACK('0', 0x000000),
    /** Colour 1. */
    DARK_BLUE('1', 0x0000AA),
    /** Colour 2. */
    DARK_GREEN('2', 0x00AA00),
    /** Colour 3. */
    DARK_AQUA('3', 0x00AAAA),
    /** Colour 4. */
    DARK_RED('4', 0xAA0000),
    /** Colour 5. */
    DARK_PURPLE('5', 0xAA00AA),
    /** Colour 6. */
    GOLD('6', 0xFFAA00),
    /** Colour 7. */
    GRAY('7', 0xAAAAAA),
    /** Colour 8. */
    DARK_GRAY('8', 0x555555),
    /** Colour 9. */
    BLUE('9', 0x5555FF),
    /** Colour a. */
    GREEN('a', 0x55FF55),
    /** Colour b. */
    AQUA('b', 0x55FFFF),
    /** Colour c. */
    RED('c', 0xFF5555),
    /** Colour d. */
    LIGHT_PURPLE('d', 0xFF55FF),
    /** Colour e. */
    YELLOW('e', 0xFFFF55),
    /** Colour f. */
    WHITE('f', 0xFFFFFF),
    /** Format k. */
    OBFUSCATED('k', null),
    /** Format l. */
    BOLD('l', null),
    /** Format m. */
    STRIKETHROUGH('m', null),
    /** Format n. */
    UNDERLINE('n', null),
    /** Format o. */
    ITALIC('o', null),
    /** Clears colour and formats. */
    RESET('r', null);

    /** The section sign that starts a code in legacy text. */
    public static final char PREFIX_CODE = '\u00a7';

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** The RGB colour, or null for formats and RESET. */
    public Integer getColor() {
        return color;
    }

    /** True for the colours. */
    public boolean isColor() {
        return color != null;
    }

    /** Lower-case name, e.g. "dark_purple". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The constant with that name (any case), or null. */
    public static ChatFormatting getByName(String name) {
        if (name == null) {
            return null;
        }
        for (ChatFormatting f : values()) {
            if (f.getName().equals(name.toLowerCase(Locale.ROOT))) {
                return f;
            }
        }
        return null;
    }

    /** The legacy code: section sign + code character. */
    @Override
    public String toString() {
        return "" + PREFIX_CODE + code;
    }
}
