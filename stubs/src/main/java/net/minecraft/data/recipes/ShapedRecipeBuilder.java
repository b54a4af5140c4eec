// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Builds a shaped crafting recipe: rows of symbols, what each symbol stands for, and the
 * criteria that unlock it. save checks it as the game does (a pattern, equal row widths, every
 * symbol defined, every definition used, at least one criterion) and throws otherwise.
 */
public class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, JsonObject> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, Item result, int count) {
        this.category = category;
        this.result = result;
        this.count = count;
    }

    /** A recipe making one of the item. */
    public static ShapedRecipeBuilder shaped(RecipeCategory category, Item result) {
        return shaped(category, result, 1);
    }

    /** A recipe making count of the item. */
    public static ShapedRecipeBuilder shaped(RecipeCategory category, Item result, int count) {
        return new ShapedRecipeBuilder(category, result, count);
    }

    /** Adds a row of the pattern (top to bottom); every row must be as wide as the first. */
    public ShapedRecipeBuilder pattern(String row) {
        if (!rows.isEmpty() && row.length() != rows.getFirst().length()) {
            throw new IllegalArgumentException("Pattern must be the same width on every line!");
        }
        rows.add(row);
        return this;
    }

    /** Lets the symbol stand for the item. */
    public ShapedRecipeBuilder define(Character symbol, Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        if (id == null) {
            throw new IllegalArgumentException("Item " + item + " is not registered");
        }
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty("item", id.toString());
        return define(symbol, ingredient);
    }

    /** Lets the symbol stand for any item of the tag. */
    public ShapedRecipeBuilder define(Character symbol, TagKey<Item> tag) {
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty("tag", tag.location().toString());
        return define(symbol, ingredient);
    }

    private ShapedRecipeBuilder define(Character symbol, JsonObject ingredient) {
        if (key.containsKey(symbol)) {
            throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        }
        if (symbol == ' ') {
            throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        }
        key.put(symbol, ingredient);
        return this;
    }

    /** Adds a criterion that unlocks the recipe (any one of them is enough). */
    public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /** Saves under the result item's id. */
    public void save(RecipeOutput output) {
        save(output, BuiltInRegistries.ITEM.getKey(result));
    }

    /** Checks the recipe, then hands its JSON and unlock advancement to the output. */
    public void save(RecipeOutput output, ResourceLocation id) {
        ensureValid(id);
        Advancement.Builder advancement = output.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.recipe(id));
        criteria.forEach(advancement::addCriterion);
        List<String> names = new ArrayList<>();
        names.add("has_the_recipe");
        names.addAll(criteria.keySet());
        advancement.requirements(AdvancementRequirements.anyOf(names));
        ResourceLocation advancementId = id.withPrefix("recipes/" + category.getFolderName() + "/");
        output.accept(id, toJson(), advancement.build(advancementId));
    }

    private void ensureValid(ResourceLocation id) {
        if (rows.isEmpty()) {
            throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        }
        if (rows.size() > 3 || rows.getFirst().length() > 3 || rows.getFirst().isEmpty()) {
            throw new IllegalStateException("Pattern of shaped recipe " + id + " must be 1 to 3 rows of 1 to 3 symbols");
        }
        Set<Character> unused = new HashSet<>(key.keySet());
        for (String row : rows) {
            for (char symbol : row.toCharArray()) {
                if (symbol != ' ' && !key.containsKey(symbol)) {
                    throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + symbol + "'");
                }
                unused.remove(symbol);
            }
        }
        if (!unused.isEmpty()) {
            throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        }
        if (rows.stream().allMatch(row -> row.isBlank())) {
            throw new IllegalStateException("Pattern of shaped recipe " + id + " is empty");
        }
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
    }

    /** The game's shaped recipe JSON (pattern written as given; the game trims it when loading). */
    private JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shaped");
        json.addProperty("category", category.craftingBookCategory());
        JsonObject keyJson = new JsonObject();
        new TreeMap<>(key).forEach((symbol, ingredient) -> keyJson.add(String.valueOf(symbol), ingredient));
        json.add("key", keyJson);
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        json.add("pattern", pattern);
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("count", count);
        resultJson.addProperty("id", BuiltInRegistries.ITEM.getKey(result).toString());
        json.add("result", resultJson);
        return json;
    }
}
