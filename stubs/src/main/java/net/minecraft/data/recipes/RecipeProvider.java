// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Writes the recipes that {@link #buildRecipes} saves: each to data/&lt;ns&gt;/recipe/&lt;name&gt;.json and
 * its unlock advancement to data/&lt;ns&gt;/advancement/&lt;advancement path&gt;.json. Two recipes with
 * one id throw.
 */
public class RecipeProvider implements DataProvider {
    /** The root every recipe unlock advancement hangs under. */
    public static final ResourceLocation RECIPES_ROOT = ResourceLocation.withDefaultNamespace("recipes/root");

    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;

    /** A provider writing into the pack output. */
    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    /** Saves this provider's recipes into the output; the default saves none. */
    protected void buildRecipes(RecipeOutput recipeOutput) {
    }

    /** A criterion met once the player has the item. */
    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(Item item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(item);
    }

    /** Runs buildRecipes and writes every recipe and unlock advancement. */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> {
            Set<ResourceLocation> ids = new HashSet<>();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            Path data = output.getOutputFolder(PackOutput.Target.DATA_PACK);
            buildRecipes(new RecipeOutput() {
                @Override
                public void accept(ResourceLocation id, JsonObject recipe, AdvancementHolder advancement) {
                    if (!ids.add(id)) {
                        throw new IllegalStateException("Duplicate recipe " + id);
                    }
                    writes.add(DataProvider.saveStable(cache, recipe,
                            data.resolve(id.getNamespace()).resolve("recipe").resolve(id.getPath() + ".json")));
                    if (advancement != null) {
                        ResourceLocation advId = advancement.id();
                        writes.add(DataProvider.saveStable(cache, advancement.value().toJson(),
                                data.resolve(advId.getNamespace()).resolve("advancement").resolve(advId.getPath() + ".json")));
                    }
                }

                @Override
                public Advancement.Builder advancement() {
                    return Advancement.Builder.recipeAdvancement().parent(RECIPES_ROOT);
                }
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    /** "Recipes". */
    @Override
    public String getName() {
        return "Recipes";
    }
}
