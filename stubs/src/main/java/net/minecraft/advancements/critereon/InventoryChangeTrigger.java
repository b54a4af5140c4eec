// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Fires when a player's inventory changes; met when the inventory holds the listed items. */
public class InventoryChangeTrigger implements CriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    /** Reads {"items": [{"items": id or [ids]}, ...]}. */
    @Override
    public TriggerInstance parseInstance(JsonObject conditions) {
        List<List<ResourceLocation>> items = new ArrayList<>();
        if (conditions.has("items")) {
            for (JsonElement predicate : conditions.getAsJsonArray("items")) {
                List<ResourceLocation> ids = new ArrayList<>();
                JsonElement value = predicate.getAsJsonObject().get("items");
                if (value != null && value.isJsonArray()) {
                    value.getAsJsonArray().forEach(id -> ids.add(ResourceLocation.parse(id.getAsString())));
                } else if (value != null) {
                    ids.add(ResourceLocation.parse(value.getAsString()));
                }
                items.add(ids);
            }
        }
        return new TriggerInstance(items);
    }

    /**
     * The listed items, one predicate each: every predicate must be met by some stack. A
     * predicate with no ids is met by any non-empty stack.
     */
    public record TriggerInstance(List<List<ResourceLocation>> items) implements CriterionTriggerInstance {
        /** A criterion met when the inventory holds every one of the items. */
        public static Criterion<TriggerInstance> hasItems(Item... items) {
            List<List<ResourceLocation>> predicates = new ArrayList<>();
            for (Item item : items) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                if (id == null) {
                    throw new IllegalStateException("Item " + item + " is not registered");
                }
                predicates.add(List.of(id));
            }
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(predicates));
        }

        /** True when every predicate is met by some stack of the inventory. */
        public boolean matches(List<ItemStack> inventory) {
            for (List<ResourceLocation> predicate : items) {
                boolean found = false;
                for (ItemStack stack : inventory) {
                    if (!stack.isEmpty() && (predicate.isEmpty()
                            || predicate.contains(BuiltInRegistries.ITEM.getKey(stack.getItem())))) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        }

        /** {"items": [{"items": "ns:id"}, ...]}. */
        @Override
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            JsonArray array = new JsonArray();
            for (List<ResourceLocation> predicate : items) {
                JsonObject entry = new JsonObject();
                if (predicate.size() == 1) {
                    entry.addProperty("items", predicate.getFirst().toString());
                } else if (!predicate.isEmpty()) {
                    JsonArray ids = new JsonArray();
                    predicate.forEach(id -> ids.add(id.toString()));
                    entry.add("items", ids);
                }
                array.add(entry);
            }
            json.add("items", array);
            return json;
        }
    }
}
