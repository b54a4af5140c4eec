// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft;

import java.util.Locale;

/** The chat colours and text formats, each with its code character. */
public enum ChatFormatting {
    /** Colour 0. */
    BLACK('0'),
    /** Colour 1. */
    DARK_BLUE('1'),
    /** Colour 2. */
    DARK_GREEN('2'),
    /** Colour 3. */
    DARK_AQUA('3'),
    /** Colour 4. */
    DARK_RED('4'),
    /** Colour 5. */
    DARK_PURPLE('5'),
    /** Colour 6. */
    GOLD('6'),
    /** Colour 7. */
    GRAY('7'),
    /** Colour 8. */
    DARK_GRAY('8'),
    /** Colour 9. */
    BLUE('9'),
    /** Colour a. */
    GREEN('a'),
    /** Colour b. */
    AQUA('b'),
    /** Colour c. */
    RED('c'),
    /** Colour d. */
    LIGHT_PURPLE('d'),
    /** Colour e. */
    YELLOW('e'),
    /** Colour f. */
    WHITE('f'),
    /** Format k. */
    OBFUSCATED('k'),
    /** Format l. */
    BOLD('l'),
    /** Format m. */
    STRIKETHROUGH('m'),
    /** Format n. */
    UNDERLINE('n'),
    /** Format o. */
    ITALIC('o'),
    /** Clears colour and formats. */
    RESET('r');

    /** The section sign that starts a code in legacy text. */
    public static final char PREFIX_CODE = '\u00a7';

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    /** True for the colours, whose codes are the hex digits 0-9 and a-f. */
    public boolean isColor() {
        return Character.digit(code, 16) >= 0;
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
