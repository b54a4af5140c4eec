// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** The shared "c" namespace tags. */
public class Tags {
    /** Item tags under c:. */
    public static class Items {
        /** c:stripped_logs. */
        public static final TagKey<Item> STRIPPED_LOGS = tag("stripped_logs");

        private static TagKey<Item> tag(String name) {
            return ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", name));
        }
    }
}
