// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.chat;

import java.util.List;

/**
 * A piece of chat/tooltip text: a literal or a translation key (resolved from
 * assets/&lt;ns&gt;/lang/en_us.json), a style, and appended siblings.
 */
public interface Component {
    /** The plain text: own contents (translated, arguments filled in) then each sibling's. */
    String getString();

    /** The style of this component itself. */
    Style getStyle();

    /** The components appended to this one. */
    List<Component> getSiblings();

    /** A mutable copy with the same contents, style and (copied) siblings. */
    MutableComponent copy();

    /** A mutable copy of the contents only (no style, no siblings). */
    MutableComponent plainCopy();

    /** A literal text. */
    static MutableComponent literal(String text) {
        return MutableComponent.ofLiteral(text);
    }

    /** A translated text with no arguments. */
    static MutableComponent translatable(String key) {
        return MutableComponent.ofTranslatable(key, null, new Object[0]);
    }

    /** A translated text; %s (or %d, %1$s ...) in the translation take the args in order. */
    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.ofTranslatable(key, null, args);
    }

    /** An empty text. */
    static MutableComponent empty() {
        return MutableComponent.ofLiteral("");
    }

}
