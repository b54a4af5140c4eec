/*
 * Generates the mod's shaped crafting recipes, each naming a result, a grid of symbols, a
 * symbol-to-ingredient map and the recipe-book unlock criteria. The tube and autoloader are
 * crafted from vanilla items and then consumed by the gun and repair-kit recipes. The flamethrower
 * also consumes a finished machine gun, which makes the tube, autoloader and machine gun recipes
 * prerequisites for it.
 */
package com.f708.anothergunmod.datagen;

import com.f708.anothergunmod.registry.item.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;

/**
 * Implements IConditionBuilder, but none of the recipes below are wrapped in load conditions.
 */
public class ModRecipeProvider extends RecipeProvider implements IConditionBuilder {
    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void buildRecipes(RecipeOutput recipeOutput) {
        // Each pattern character must be defined, and spaces mean an empty slot. Fully empty outer
        // rows are trimmed, so this three-row pattern becomes a 3x2 recipe that fits in either
        // position of the crafting table.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT, ModItems.SMALL_MAGAZINE.get())
                .pattern("   ")
                .pattern("IBI")
                .pattern(" I ")
                .define('I', Items.IRON_INGOT)
                .define('B', Items.BOWL)
                .unlockedBy("has_iron",has(Items.IRON_INGOT))
                .save(recipeOutput);

        // Same ingredients as the small magazine, but the bowl is ringed by eight iron ingots.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT, ModItems.BIG_MAGAZINE.get())
                .pattern("III")
                .pattern("IBI")
                .pattern("III")
                .define('I', Items.IRON_INGOT)
                .define('B', Items.BOWL)
                .unlockedBy("has_iron",has(Items.IRON_INGOT))
                .save(recipeOutput);

        // The blank middle row lies between filled rows, so it is not trimmed; the tube needs six
        // ingots with the centre row left empty.
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS,ModItems.TUBE.get())
                .pattern("III")
                .pattern("   ")
                .pattern("III")
                .define('I',Items.IRON_INGOT)
                .unlockedBy("has_iron",has(Items.IRON_INGOT))
                .save(recipeOutput);

        // The empty top row and right column are trimmed, leaving a 2x2 shape. That shape fits the
        // player's inventory grid, and each craft yields 8 bullets.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT,ModItems.SMALLBULLET.get(),8)
                .pattern("   ")
                .pattern("GC ")
                .pattern("PG ")
                .define('G',Items.GOLD_INGOT)
                .define('P',Items.GUNPOWDER)
                .define('C',Items.COPPER_INGOT)
                .unlockedBy("has_gunpowder",has(Items.GUNPOWDER))
                .save(recipeOutput);

        // A full 3x3 layout that yields 8 big bullets, using the same three ingredient symbols as
        // the small bullet.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT,ModItems.BIGBULLET.get(),8)
                .pattern(" CC")
                .pattern("GPC")
                .pattern("PG ")
                .define('G',Items.GOLD_INGOT)
                .define('P',Items.GUNPOWDER)
                .define('C',Items.COPPER_INGOT)
                .unlockedBy("has_gunpowder",has(Items.GUNPOWDER))
                .save(recipeOutput);

        // Yields 6 shells per craft. The gunpowder is mapped to R here, because P already means
        // paper.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT,ModItems.SHELL.get(),6)
                .pattern(" PI")
                .pattern("GIP")
                .pattern("RG ")
                .define('G',Items.GOLD_INGOT)
                .define('P',Items.PAPER)
                .define('I',Items.IRON_NUGGET)
                .define('R',Items.GUNPOWDER)
                .unlockedBy("has_gunpowder",has(Items.GUNPOWDER))
                .save(recipeOutput);

        // The autoloader unlocks once the player has a repeater, and it is the gate for every gun
        // recipe below.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC,ModItems.AUTOLOADER.get())
                .pattern("RPC")
                .pattern("GGG")
                .pattern("IPI")
                .define('G', Items.GOLD_INGOT)
                .define('P',Items.PISTON)
                .define('I',Items.IRON_INGOT)
                .define('R',Items.REPEATER)
                .define('C',Items.COMPARATOR)
                .unlockedBy("has_repeater",has(Items.REPEATER))
                .save(recipeOutput);

        // L accepts any item in the common stripped-logs tag, so every wood type works.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT,ModItems.REVOLVER.get())
                .pattern("T  ")
                .pattern("III")
                .pattern(" AL")
                .define('T',ModItems.TUBE.get())
                .define('A',ModItems.AUTOLOADER.get())
                .define('I',Items.IRON_INGOT)
                .define('L',Tags.Items.STRIPPED_LOGS)
                .unlockedBy("has_autoloader",has(ModItems.AUTOLOADER.get()))
                .save(recipeOutput);

        // The rifle and the scoped rifle differ only in the top-right slot, which must be empty
        // here. A spyglass in that slot matches the other recipe instead.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT,ModItems.RIFLE.get())
                .pattern("TI ")
                .pattern("LAB")
                .pattern(" RL")
                .define('T',ModItems.TUBE.get())
                .define('A',ModItems.AUTOLOADER.get())
                .define('R',Items.LEVER)
                .define('I',Items.IRON_INGOT)
                .define('L',Tags.Items.STRIPPED_LOGS)
                .define('B',Items.IRON_BLOCK)
                .unlockedBy("has_autoloader",has(ModItems.AUTOLOADER.get()))
                .save(recipeOutput);

        // Identical to the rifle grid plus a spyglass in the top-right corner.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT,ModItems.RIFLEWITHSPYGLASS.get())
                .pattern("TIS")
                .pattern("LAB")
                .pattern(" RL")
                .define('T',ModItems.TUBE.get())
                .define('A',ModItems.AUTOLOADER.get())
                .define('R',Items.LEVER)
                .define('I',Items.IRON_INGOT)
                .define('L',Tags.Items.STRIPPED_LOGS)
                .define('B',Items.IRON_BLOCK)
                .define('S',Items.SPYGLASS)
                .unlockedBy("has_autoloader",has(ModItems.AUTOLOADER.get()))
                .save(recipeOutput);

        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT,ModItems.SHOTGUN.get())
                .pattern("TI ")
                .pattern("TBA")
                .pattern(" LL")
                .define('T',ModItems.TUBE.get())
                .define('A',ModItems.AUTOLOADER.get())
                .define('I',Items.IRON_INGOT)
                .define('L',Tags.Items.STRIPPED_LOGS)
                .define('B',Items.IRON_BLOCK)
                .unlockedBy("has_autoloader",has(ModItems.AUTOLOADER.get()))
                .save(recipeOutput);

        // The autogun and the machine gun share ingredients, so the slot layout alone tells them
        // apart. Here a log sits right of the tube and iron sits in the bottom middle, the reverse
        // of the machine gun.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT,ModItems.AUTOGUN.get())
                .pattern("TL ")
                .pattern("IBA")
                .pattern(" IL")
                .define('T',ModItems.TUBE.get())
                .define('A',ModItems.AUTOLOADER.get())
                .define('I',Items.IRON_INGOT)
                .define('L',Tags.Items.STRIPPED_LOGS)
                .define('B',Items.IRON_BLOCK)
                .unlockedBy("has_autoloader",has(ModItems.AUTOLOADER.get()))
                .save(recipeOutput);

        // A machine gun crafted here is an ingredient in the flamethrower recipe.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT,ModItems.MACHINEGUN.get())
                .pattern("TI ")
                .pattern("IBA")
                .pattern(" LL")
                .define('T',ModItems.TUBE.get())
                .define('A',ModItems.AUTOLOADER.get())
                .define('I',Items.IRON_INGOT)
                .define('L',Tags.Items.STRIPPED_LOGS)
                .define('B',Items.IRON_BLOCK)
                .unlockedBy("has_autoloader",has(ModItems.AUTOLOADER.get()))
                .save(recipeOutput);

        // The recipe consumes a whole machine gun along with a netherite ingot.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT,ModItems.FLAMETHROWER.get())
                .pattern("TC ")
                .pattern("FM ")
                .pattern("VDN")
                .define('T',ModItems.TUBE.get())
                .define('M',ModItems.MACHINEGUN.get())
                .define('F', Items.FLINT_AND_STEEL)
                .define('D',Items.DRIED_KELP)
                .define('N',Items.NETHERITE_INGOT)
                .define('C',Items.COMPASS)
                .define('V',Items.DECORATED_POT)
                .unlockedBy("has_autoloader", has(ModItems.AUTOLOADER.get()))
                .unlockedBy("has_machine",has(ModItems.MACHINEGUN.get()))
                .unlockedBy("has_flint",has(Items.FLINT_AND_STEEL))
                .save(recipeOutput);

        // The repair kit surrounds a lapis block with six iron ingots and uses one tube and one
        // autoloader.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.REPAIRKIT.get())
                .pattern("ITI")
                .pattern("IRI")
                .pattern("IAI")
                .define('T',ModItems.TUBE.get())
                .define('I',Items.IRON_INGOT)
                .define('R',Items.LAPIS_BLOCK)
                .define('A',ModItems.AUTOLOADER.get())
                .unlockedBy("has_autoloader", has(ModItems.AUTOLOADER.get()))
                .save(recipeOutput);

    }
}
