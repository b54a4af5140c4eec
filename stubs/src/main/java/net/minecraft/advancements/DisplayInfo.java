// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** How an advancement is shown: icon, title, description, tab background, frame and flags. */
public record DisplayInfo(ItemStack icon, Component title, Component description,
                          Optional<ResourceLocation> background, AdvancementType type,
                          boolean showToast, boolean announceChat, boolean hidden) {

    /**
     * The JSON form. As in the game's files, values equal to their defaults are left out: frame
     * "task", show_toast true, announce_to_chat true, hidden false.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        JsonObject iconJson = new JsonObject();
        // Only the icon's id and count are written, unlike the game's item stack codec, which also
        // keeps the stack's components.
        iconJson.addProperty("count", icon.getCount());
        iconJson.addProperty("id", String.valueOf(BuiltInRegistries.ITEM.getKey(icon.getItem())));
        json.add("icon", iconJson);
        json.add("title", ComponentSerialization.CODEC.toJson(title));
        json.add("description", ComponentSerialization.CODEC.toJson(description));
        background.ifPresent(b -> json.addProperty("background", b.toString()));
        if (type != AdvancementType.TASK) {
            json.addProperty("frame", type.getSerializedName());
        }
        if (!showToast) {
            json.addProperty("show_toast", false);
        }
        if (!announceChat) {
            json.addProperty("announce_to_chat", false);
        }
        if (hidden) {
            json.addProperty("hidden", true);
        }
        return json;
    }

    /** Reads the JSON form; an unknown icon item throws. */
    public static DisplayInfo fromJson(JsonObject json) {
        JsonObject iconJson = json.getAsJsonObject("icon");
        ResourceLocation iconId = ResourceLocation.parse(iconJson.get("id").getAsString());
        Item item = BuiltInRegistries.ITEM.get(iconId);
        if (item == null) {
            throw new IllegalArgumentException("Unknown advancement icon item " + iconId);
        }
        int count = iconJson.has("count") ? iconJson.get("count").getAsInt() : 1;
        return new DisplayInfo(
                new ItemStack(item, count),
                ComponentSerialization.CODEC.fromJson(json.get("title")),
                ComponentSerialization.CODEC.fromJson(json.get("description")),
                json.has("background") ? Optional.of(ResourceLocation.parse(json.get("background").getAsString())) : Optional.empty(),
                json.has("frame") ? AdvancementType.byName(json.get("frame").getAsString()) : AdvancementType.TASK,
                !json.has("show_toast") || json.get("show_toast").getAsBoolean(),
                !json.has("announce_to_chat") || json.get("announce_to_chat").getAsBoolean(),
                json.has("hidden") && json.get("hidden").getAsBoolean());
    }
}
