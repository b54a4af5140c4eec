// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;

/** A Component that can be styled and appended to. */
public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    private final String literal;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(String literal, String key, String fallback, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    static MutableComponent ofLiteral(String text) {
        return new MutableComponent(text, null, null, null);
    }

    static MutableComponent ofTranslatable(String key, String fallback, Object[] args) {
        return new MutableComponent(null, key, fallback, args == null ? new Object[0] : args.clone());
    }

    /** The translation key, or null for a literal. */
    public String getKey() {
        return key;
    }

    /** The translation arguments (empty for a literal). */
    public Object[] getArgs() {
        return args == null ? new Object[0] : args.clone();
    }

    /** The literal text, or null for a translation. */
    public String getLiteral() {
        return literal;
    }

    /** Own contents only: the literal, or the translation with its arguments filled in. */
    public String getContentsString() {
        if (literal != null) {
            return literal;
        }
        String pattern = Translations.get(key);
        if (pattern == null) {
            pattern = fallback != null ? fallback : key;
        }
        return format(pattern, args);
    }

    private static String format(String pattern, Object[] args) {
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) {
                    replacement = m.group();
                } else {
                    Object a = args[index];
                    replacement = a instanceof Component c ? c.getString() : String.valueOf(a);
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Own contents then each sibling's text. */
    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(getContentsString());
        for (Component c : siblings) {
            sb.append(c.getString());
        }
        return sb.toString();
    }

    /** This component's style. */
    @Override
    public Style getStyle() {
        return style;
    }

    /** The appended components. */
    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    /** Copy with the same contents, style and copied siblings. */
    @Override
    public MutableComponent copy() {
        MutableComponent c = plainCopy();
        c.style = style;
        for (Component s : siblings) {
            c.siblings.add(s.copy());
        }
        return c;
    }

    /** Copy of the contents only. */
    @Override
    public MutableComponent plainCopy() {
        return new MutableComponent(literal, key, fallback, args == null ? null : args.clone());
    }

    /** Replaces the style. */
    public MutableComponent setStyle(Style newStyle) {
        this.style = newStyle;
        return this;
    }

    /** Adds the colours/formats to the style (a colour replaces the old colour). */
    public MutableComponent withStyle(ChatFormatting... formats) {
        this.style = style.applyFormats(formats);
        return this;
    }

    /** Adds one colour/format to the style. */
    public MutableComponent withStyle(ChatFormatting format) {
        this.style = style.applyFormat(format);
        return this;
    }

    /** Appends a component. */
    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Appends a literal text. */
    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    /** Arguments compared as components or as their text (5 and "5" count as equal). */
    private static Object[] argTexts(Object[] a) {
        if (a == null) {
            return null;
        }
        Object[] out = new Object[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = a[i] instanceof Component ? a[i] : String.valueOf(a[i]);
        }
        return out;
    }

    /** Equal when contents, style and siblings are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(literal, c.literal) && Objects.equals(key, c.key)
                && Arrays.equals(argTexts(args), argTexts(c.args)) && style.equals(c.style) && siblings.equals(c.siblings);
    }

    /** Hash of contents, style and siblings. */
    @Override
    public int hashCode() {
        return Objects.hash(literal, key, Arrays.hashCode(argTexts(args)), style, siblings);
    }

    /** The plain text. */
    @Override
    public String toString() {
        return getString();
    }
}
