// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.resources.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.client.resources.ClientAssets;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Holds the models: item models (models/item/&lt;item&gt;.json) and the standalone models mods register.
 * A standalone model nobody registered, or a model file that does not exist, gives the missing model.
 */
public class ModelManager {
    private final Set<ModelResourceLocation> standalone = new LinkedHashSet<>();
    private final Map<ResourceLocation, BakedModel> files = new HashMap<>();
    private final BakedModel missing = new SimpleBakedModel("minecraft:missing", true, List.of(), List.of());

    /** Adds a standalone model to load (ModelEvent.RegisterAdditional). */
    public void registerStandalone(ModelResourceLocation location) {
        standalone.add(location);
    }

    /** The model at the location, or the missing model. */
    public BakedModel getModel(ModelResourceLocation location) {
        if (ModelResourceLocation.STANDALONE_VARIANT.equals(location.variant()) && !standalone.contains(location)) {
            return missing;
        }
        return loadFile(location.modelFile());
    }

    /** The item's own model (before overrides). */
    public BakedModel getItemModel(Item item) {
        return getModel(ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(item)));
    }

    /** Drops every loaded model and loads the item and standalone models again, as a resource reload does. */
    public void reload() {
        files.clear();
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            getModel(ModelResourceLocation.inventory(id));
        }
        for (ModelResourceLocation loc : standalone) {
            getModel(loc);
        }
    }

    /** The model after the item-property overrides of its JSON: the last override whose predicates all hold wins. */
    public BakedModel resolveOverrides(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        if (!(model instanceof SimpleBakedModel simple)) {
            return model;
        }
        List<SimpleBakedModel.Override> overrides = simple.overrides();
        for (int i = overrides.size() - 1; i >= 0; i--) {
            SimpleBakedModel.Override o = overrides.get(i);
            boolean matches = true;
            for (Map.Entry<ResourceLocation, Float> p : o.predicate().entrySet()) {
                ItemPropertyFunction f = ItemProperties.getProperty(stack, p.getKey());
                float value = f == null ? 0.0F : f.call(stack, level, entity, seed);
                if (value < p.getValue()) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return loadFile(o.model());
            }
        }
        return model;
    }

    private BakedModel loadFile(ResourceLocation file) {
        BakedModel cached = files.get(file);
        if (cached != null) {
            return cached;
        }
        BakedModel model = read(file);
        files.put(file, model);
        return model;
    }

    private BakedModel read(ResourceLocation file) {
        // A game model here is an empty model with no overrides and no texture checks, so
        // resolveOverrides hands it back unchanged. In the game, some of its own item models carry
        // overrides, such as the bow's pulling models.
        if (ClientAssets.isVanilla(file)) {
            // The game's own models ship with the game.
            return new SimpleBakedModel(file.toString(), false, List.of(), List.of());
        }
        String path = ClientAssets.path(file, "models/", ".json");
        JsonElement json = ClientAssets.readJson(path);
        if (json == null || !json.isJsonObject()) {
            standin.Trace.log("model", "missing model file " + path + " for " + file + ": using the missing model");
            return missing;
        }
        JsonObject obj = json.getAsJsonObject();
        List<String> missingTextures = new ArrayList<>();
        if (obj.has("parent")) {
            ResourceLocation parent = ResourceLocation.parse(obj.get("parent").getAsString());
            BakedModel p = loadFile(parent);
            if (p.isMissing()) {
                return missing;
            }
            if (p instanceof SimpleBakedModel sp) {
                missingTextures.addAll(sp.missingTextures());
            }
        }
        if (obj.has("textures") && obj.get("textures").isJsonObject()) {
            for (Map.Entry<String, JsonElement> t : obj.getAsJsonObject("textures").entrySet()) {
                String ref = t.getValue().getAsString();
                if (ref.startsWith("#")) {
                    continue;
                }
                String missing = ClientAssets.missingFile(ResourceLocation.parse(ref), "textures/", ".png");
                if (missing != null && !missingTextures.contains(missing)) {
                    missingTextures.add(missing);
                }
            }
        }
        List<SimpleBakedModel.Override> overrides = new ArrayList<>();
        if (obj.has("overrides")) {
            for (JsonElement e : obj.getAsJsonArray("overrides")) {
                JsonObject o = e.getAsJsonObject();
                Map<ResourceLocation, Float> predicate = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> p : o.getAsJsonObject("predicate").entrySet()) {
                    predicate.put(ResourceLocation.parse(p.getKey()), p.getValue().getAsFloat());
                }
                overrides.add(new SimpleBakedModel.Override(predicate, ResourceLocation.parse(o.get("model").getAsString())));
            }
        }
        if (!missingTextures.isEmpty()) {
            standin.Trace.log("model", file + " names missing textures: " + String.join(", ", missingTextures));
        }
        return new SimpleBakedModel(file.toString(), false, overrides, missingTextures);
    }
}
