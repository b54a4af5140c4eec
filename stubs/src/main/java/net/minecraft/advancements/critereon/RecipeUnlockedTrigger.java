// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

/** Fires when a player unlocks a recipe. */
public class RecipeUnlockedTrigger implements CriterionTrigger<RecipeUnlockedTrigger.TriggerInstance> {
    /** Reads {"recipe": id}. */
    @Override
    public TriggerInstance parseInstance(JsonObject conditions) {
        return new TriggerInstance(ResourceLocation.parse(conditions.get("recipe").getAsString()));
    }

    /** A criterion met once the recipe is unlocked. */
    public static Criterion<TriggerInstance> unlocked(ResourceLocation recipe) {
        return CriteriaTriggers.RECIPE_UNLOCKED.createCriterion(new TriggerInstance(recipe));
    }

    /** The recipe to unlock. */
    public record TriggerInstance(ResourceLocation recipe) implements CriterionTriggerInstance {
        /** {"recipe": id}. */
        @Override
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("recipe", recipe.toString());
            return json;
        }
    }
}
