/*
 * Holds tag keys in the anothergunmod namespace, with one nested class for block tags and one for
 * item tags. The keys only name the tags; their members come from data files.
 */
package com.f708.anothergunmod.utils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModTags {

    public static class Blocks{

        /**
         * Resolves to anothergunmod:brekable_with_bullet, so the block tag data file must use that
         * path exactly as written.
         */
        public static final TagKey<Block> BREAKABLE_WITH_BULLET = createTag("brekable_with_bullet");

        private static TagKey<Block> createTag(String name) {
            return BlockTags.create(ResourceLocation.fromNamespaceAndPath("anothergunmod", name));
        }

    }

    public static class Items{
        private static TagKey<Item> createTag(String name){
            return ItemTags.create(ResourceLocation.fromNamespaceAndPath("anothergunmod", name));
        }

        /**
         * IGNORED_ARMOUR points at the tag path ignored_weight, and the data file must use that
         * path rather than the constant's name.
         */
        public static final TagKey<Item> IGNORED_ARMOUR = createTag("ignored_weight");
        public static final TagKey<Item> REPAIR_KIT = createTag("repair_kit");
    }
}
