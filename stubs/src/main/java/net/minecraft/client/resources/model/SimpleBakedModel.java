// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.resources.model;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * A model read from assets/&lt;ns&gt;/models/&lt;path&gt;.json: its overrides (predicates on item properties
 * choosing another model) and the texture files it names that do not exist.
 */
public class SimpleBakedModel implements BakedModel {
    private final String name;
    private final boolean missing;
    private final List<Override> overrides;
    private final List<String> missingTextures;

    /** A model with the given name, overrides and missing textures. */
    public SimpleBakedModel(String name, boolean missing, List<Override> overrides, List<String> missingTextures) {
        this.name = name;
        this.missing = missing;
        this.overrides = List.copyOf(overrides);
        this.missingTextures = List.copyOf(missingTextures);
    }

    /** {@inheritDoc} */
    public String name() {
        return name;
    }

    /** {@inheritDoc} */
    public boolean isMissing() {
        return missing;
    }

    /** The overrides in file order. */
    public List<Override> overrides() {
        return overrides;
    }

    /** Texture files the model names that are not on the class path. */
    public List<String> missingTextures() {
        return missingTextures;
    }

    /** "name" or "name (missing textures: ...)". */
    @java.lang.Override
    public String toString() {
        return missingTextures.isEmpty() ? name : name + " (missing textures: " + String.join(", ", missingTextures) + ")";
    }

    /** One override: every predicate property must be at least its value; then the model is used. */
    public record Override(Map<ResourceLocation, Float> predicate, ResourceLocation model) {
    }
}
