// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

/** An advancement with its id. */
public record AdvancementHolder(ResourceLocation id, Advancement value) {
    /** The id. */
    @Override
    public String toString() {
        return id.toString();
    }
}
