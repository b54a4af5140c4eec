// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A model id plus a variant: "inventory" for item models, "standalone" for extra models a mod asks for. */
public record ModelResourceLocation(ResourceLocation id, String variant) {
    /** Variant of item models. */
    public static final String INVENTORY_VARIANT = "inventory";
    /** Variant of models registered through ModelEvent.RegisterAdditional. */
    public static final String STANDALONE_VARIANT = "standalone";

    /** An item model location: the file is models/item/&lt;path&gt;.json. */
    public static ModelResourceLocation inventory(ResourceLocation id) {
        return new ModelResourceLocation(id, INVENTORY_VARIANT);
    }

    /** A standalone model location: the file is models/&lt;path&gt;.json. */
    public static ModelResourceLocation standalone(ResourceLocation id) {
        return new ModelResourceLocation(id, STANDALONE_VARIANT);
    }

    /** The model file this location is read from. */
    public ResourceLocation modelFile() {
        return INVENTORY_VARIANT.equals(variant) ? id.withPrefix("item/") : id;
    }

    /** "ns:path#variant". */
    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
