// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.resources.ResourceLocation;

/** The criterion triggers the stand-in knows, by id. */
public class CriteriaTriggers {
    private static final Map<ResourceLocation, CriterionTrigger<?>> BY_ID = new LinkedHashMap<>();

    /** Never fires; such criteria are only awarded directly (by code or command). */
    public static final ImpossibleTrigger IMPOSSIBLE = register("impossible", new ImpossibleTrigger());
    /** Fires when a player's inventory changes. */
    public static final InventoryChangeTrigger INVENTORY_CHANGED = register("inventory_changed", new InventoryChangeTrigger());
    /** Fires when a player unlocks a recipe. */
    public static final RecipeUnlockedTrigger RECIPE_UNLOCKED = register("recipe_unlocked", new RecipeUnlockedTrigger());

    private CriteriaTriggers() {
    }

    private static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
        BY_ID.put(ResourceLocation.withDefaultNamespace(name), trigger);
        return trigger;
    }

    /** The trigger's id, e.g. minecraft:impossible. */
    public static ResourceLocation getId(CriterionTrigger<?> trigger) {
        for (Map.Entry<ResourceLocation, CriterionTrigger<?>> entry : BY_ID.entrySet()) {
            if (entry.getValue() == trigger) {
                return entry.getKey();
            }
        }
        throw new IllegalArgumentException("Unregistered criterion trigger " + trigger);
    }

    /** The trigger with that id; unknown ids throw. */
    public static CriterionTrigger<?> getTrigger(String id) {
        CriterionTrigger<?> trigger = BY_ID.get(ResourceLocation.parse(id));
        if (trigger == null) {
            throw new IllegalArgumentException("Unknown criterion trigger " + id);
        }
        return trigger;
    }
}
