// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** A model ready to draw; here it carries its name and what its JSON said. */
public interface BakedModel {
    /** The models drawn for the stack, one per pass; a plain model draws itself once. */
    default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
        return List.of(this);
    }

    /** The model's name for traces, e.g. "anothergunmod:item/rifle" or "minecraft:missing". */
    String name();

    /** True for the missing model shown when a model file does not exist. */
    default boolean isMissing() {
        return false;
    }
}
