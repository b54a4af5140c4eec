// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

/** Where recipe builders save: the recipe's JSON and the advancement that unlocks it. */
public interface RecipeOutput {
    /** Takes a finished recipe (its JSON) and its unlock advancement (may be null). */
    void accept(ResourceLocation id, JsonObject recipe, AdvancementHolder advancement);

    /** A fresh builder for an unlock advancement, under the recipes root. */
    Advancement.Builder advancement();
}
