// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import net.minecraft.ChatFormatting;

/**
 * Components as chat JSON: {"text": ...} or {"translate": key, "with": [...]}, with "color",
 * "bold", "italic", "underlined", "strikethrough", "obfuscated" and "extra" (siblings). A plain
 * JSON string reads as a literal.
 */
public class ComponentSerialization {
    /** Writes and reads components as chat JSON. */
    public static final Codec<Component> CODEC = Codec.of(ComponentSerialization::write, ComponentSerialization::read);

    private static JsonElement write(Component component) {
        JsonObject out = new JsonObject();
        MutableComponent m = component instanceof MutableComponent mc ? mc : component.copy();
        if (m.getLiteral() != null) {
            out.addProperty("text", m.getLiteral());
        } else {
            out.addProperty("translate", m.getKey());
            Object[] args = m.getArgs();
            if (args.length > 0) {
                JsonArray with = new JsonArray();
                for (Object a : args) {
                    with.add(a instanceof Component c ? write(c) : new JsonPrimitive(String.valueOf(a)));
                }
                out.add("with", with);
            }
        }
        // Only the colour and the five formats are written, while the game's style also carries
        // click and hover events, a font and an insertion, which this stub drops.
        Style s = m.getStyle();
        if (s.getColor() != null) {
            out.addProperty("color", s.getColor().getName());
        }
        if (s.isBold()) {
            out.addProperty("bold", true);
        }
        if (s.isItalic()) {
            out.addProperty("italic", true);
        }
        if (s.isUnderlined()) {
            out.addProperty("underlined", true);
        }
        if (s.isStrikethrough()) {
            out.addProperty("strikethrough", true);
        }
        if (s.isObfuscated()) {
            out.addProperty("obfuscated", true);
        }
        if (!m.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component c : m.getSiblings()) {
                extra.add(write(c));
            }
            out.add("extra", extra);
        }
        return out;
    }

    private static Component read(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return Component.literal(json.getAsString());
        }
        // A JSON array is rejected here, unlike the game, which reads one as its first component
        // with the rest appended as siblings.
        if (!json.isJsonObject()) {
            throw new IllegalArgumentException("Not a text component: " + json);
        }
        JsonObject obj = json.getAsJsonObject();
        MutableComponent m;
        if (obj.has("text")) {
            m = Component.literal(obj.get("text").getAsString());
        } else if (obj.has("translate")) {
            Object[] args = new Object[0];
            if (obj.has("with")) {
                JsonArray with = obj.getAsJsonArray("with");
                args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    JsonElement a = with.get(i);
                    args[i] = a.isJsonPrimitive() ? a.getAsString() : read(a);
                }
            }
            m = Component.translatable(obj.get("translate").getAsString(), args);
        } else {
            throw new IllegalArgumentException("Text component has neither text nor translate: " + json);
        }
        Style s = Style.EMPTY;
        if (obj.has("color")) {
            ChatFormatting color = ChatFormatting.getByName(obj.get("color").getAsString());
            // Only named colours pass here, unlike the game, which also accepts hex colours such
            // as "#FF5555".
            if (color == null || !color.isColor()) {
                throw new IllegalArgumentException("Unknown colour " + obj.get("color"));
            }
            s = s.withColor(color);
        }
        s = flag(obj, "bold", s, ChatFormatting.BOLD);
        s = flag(obj, "italic", s, ChatFormatting.ITALIC);
        s = flag(obj, "underlined", s, ChatFormatting.UNDERLINE);
        s = flag(obj, "strikethrough", s, ChatFormatting.STRIKETHROUGH);
        s = flag(obj, "obfuscated", s, ChatFormatting.OBFUSCATED);
        m.setStyle(s);
        if (obj.has("extra")) {
            for (JsonElement e : obj.getAsJsonArray("extra")) {
                m.append(read(e));
            }
        }
        return m;
    }

    private static Style flag(JsonObject obj, String name, Style s, ChatFormatting format) {
        return obj.has(name) && obj.get(name).getAsBoolean() ? s.applyFormat(format) : s;
    }
}
