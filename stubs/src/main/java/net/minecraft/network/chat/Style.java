// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** The look of a text component: colour and formats. Immutable. */
public final class Style {
    /** No colour, no formats. */
    public static final Style EMPTY = new Style(null, false, false, false, false, false);

    private final ChatFormatting color;
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final boolean strikethrough;
    private final boolean obfuscated;

    private Style(ChatFormatting color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** The colour, or null when none is set. */
    public ChatFormatting getColor() {
        return color;
    }

    /** Bold. */
    public boolean isBold() {
        return bold;
    }

    /** Italic. */
    public boolean isItalic() {
        return italic;
    }

    /** Underlined. */
    public boolean isUnderlined() {
        return underlined;
    }

    /** Struck through. */
    public boolean isStrikethrough() {
        return strikethrough;
    }

    /** Obfuscated. */
    public boolean isObfuscated() {
        return obfuscated;
    }

    /** With the colour or format added; a colour replaces the old one, RESET clears everything. */
    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET -> EMPTY;
            default -> new Style(f, bold, italic, underlined, strikethrough, obfuscated);
        };
    }

    /** With all the formats added in order. */
    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) {
            s = s.applyFormat(f);
        }
        return s;
    }

    /** With the colour replaced. */
    public Style withColor(ChatFormatting newColor) {
        return new Style(newColor, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** Equal when colour and formats match. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && s.bold == bold && s.italic == italic
                && s.underlined == underlined && s.strikethrough == strikethrough && s.obfuscated == obfuscated;
    }

    /** Hash of colour and formats. */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** E.g. "gold,bold", or "" when empty. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (color != null) {
            sb.append(color.getName());
        }
        for (ChatFormatting f : new ChatFormatting[] {ChatFormatting.BOLD, ChatFormatting.ITALIC, ChatFormatting.UNDERLINE,
                ChatFormatting.STRIKETHROUGH, ChatFormatting.OBFUSCATED}) {
            if (applyFormat(f).equals(this)) {
                sb.append(sb.length() > 0 ? "," : "").append(f.getName());
            }
        }
        return sb.toString();
    }
}
