// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** What completing an advancement gives; the stand-in knows recipe unlocks only. */
public record AdvancementRewards(List<ResourceLocation> recipes) {
    /** No rewards. */
    public static final AdvancementRewards EMPTY = new AdvancementRewards(List.of());

    /** Unlocks the recipe. */
    public static AdvancementRewards recipe(ResourceLocation id) {
        return new AdvancementRewards(List.of(id));
    }

    /** The JSON form, e.g. {"recipes": ["ns:name"]}. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (!recipes.isEmpty()) {
            JsonArray array = new JsonArray();
            recipes.forEach(id -> array.add(id.toString()));
            json.add("recipes", array);
        }
        return json;
    }

    /** Reads the JSON form. */
    public static AdvancementRewards fromJson(JsonObject json) {
        List<ResourceLocation> recipes = new ArrayList<>();
        if (json.has("recipes")) {
            for (JsonElement id : json.getAsJsonArray("recipes")) {
                recipes.add(ResourceLocation.parse(id.getAsString()));
            }
        }
        return new AdvancementRewards(recipes);
    }
}
