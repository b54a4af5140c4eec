// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * The JSON form of a stack: {"id": "ns:item", "count": n, "components": {...}}, where components
 * holds only what differs from the item's defaults ("!ns:type": {} for a removed default). The
 * empty stack is {} in the optional form.
 */
final class ItemStackCodecs {
    private ItemStackCodecs() {
    }

    /** Stacks including the empty one. */
    static Codec<ItemStack> optionalCodec() {
        return Codec.of(stack -> stack.isEmpty() ? new JsonObject() : encode(stack),
                json -> json.isJsonObject() && json.getAsJsonObject().size() == 0 ? ItemStack.EMPTY : decode(json));
    }

    /** Non-empty stacks only; an empty one throws either way. */
    static Codec<ItemStack> codec() {
        return Codec.of(stack -> {
            if (stack.isEmpty()) {
                throw new IllegalArgumentException("Empty ItemStack not allowed");
            }
            return encode(stack);
        }, ItemStackCodecs::decode);
    }

    private static JsonElement encode(ItemStack stack) {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        json.addProperty("count", stack.getCount());
        Map<DataComponentType<?>, Object> defaults = new ItemStack(stack.getItem()).getComponents();
        Map<DataComponentType<?>, Object> own = stack.getComponents();
        JsonObject components = new JsonObject();
        for (Map.Entry<DataComponentType<?>, Object> entry : own.entrySet()) {
            DataComponentType<?> type = entry.getKey();
            if (type.isTransient() || entry.getValue().equals(defaults.get(type))) {
                continue;
            }
            components.add(idOf(type).toString(), encodeValue(type, entry.getValue()));
        }
        for (DataComponentType<?> type : defaults.keySet()) {
            if (!own.containsKey(type) && !type.isTransient()) {
                components.add("!" + idOf(type), new JsonObject());
            }
        }
        if (components.size() > 0) {
            json.add("components", components);
        }
        return json;
    }

    /**
     * Bad input (no id, air, an unknown item or an unknown component type) throws
     * IllegalArgumentException in this stub, whereas the library's codecs report such failures as
     * an error result instead of throwing.
     */
    private static ItemStack decode(JsonElement element) {
        if (!element.isJsonObject() || !element.getAsJsonObject().has("id")) {
            throw new IllegalArgumentException("Not an item stack: " + element);
        }
        JsonObject json = element.getAsJsonObject();
        ResourceLocation id = ResourceLocation.parse(json.get("id").getAsString());
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) {
            throw new IllegalArgumentException("Unknown or empty item: " + id);
        }
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        ItemStack stack = new ItemStack(item, count);
        if (json.has("components")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("components").entrySet()) {
                boolean removed = entry.getKey().startsWith("!");
                ResourceLocation typeId = ResourceLocation.parse(removed ? entry.getKey().substring(1) : entry.getKey());
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
                if (type == null) {
                    throw new IllegalArgumentException("Unknown data component: " + typeId);
                }
                if (removed) {
                    stack.remove(type);
                } else {
                    decodeInto(stack, type, entry.getValue());
                }
            }
        }
        return stack;
    }

    private static ResourceLocation idOf(DataComponentType<?> type) {
        ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
        if (id == null) {
            throw new IllegalStateException("Unregistered data component " + type);
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    private static <T> JsonElement encodeValue(DataComponentType<T> type, Object value) {
        return type.codecOrThrow().toJson((T) value);
    }

    private static <T> void decodeInto(ItemStack stack, DataComponentType<T> type, JsonElement json) {
        stack.set(type, type.codecOrThrow().fromJson(json));
    }
}
