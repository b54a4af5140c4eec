// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * The vanilla items the mod (and the host's commands) name, made when this class is first used
 * and registered in {@link BuiltInRegistries#ITEM} as minecraft:<name>.
 */
public class Items {
    /** The empty item. */
    public static final Item AIR = block("air", new Item.Properties());
    /** Flamethrower fuel. */
    public static final Item BLAZE_ROD = item("blaze_rod", new Item.Properties());
    /** Advancement icon. */
    public static final Item BLAZE_POWDER = item("blaze_powder", new Item.Properties());
    /** Blocks while held in use. */
    public static final Item SHIELD = item("shield", new ShieldItem(new Item.Properties().durability(336)));
    /** May sit in the off hand of a revolver user. */
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", new Item.Properties().stacksTo(1));
    /** Zooms while held in use. */
    public static final Item SPYGLASS = item("spyglass", new SpyglassItem(new Item.Properties().stacksTo(1)));
    /** Advancement icon. */
    public static final Item FEATHER = item("feather", new Item.Properties());
    /** Advancement icon. */
    public static final Item RED_SAND = block("red_sand", new Item.Properties());
    /** Recipe ingredients. */
    public static final Item IRON_INGOT = item("iron_ingot", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item IRON_NUGGET = item("iron_nugget", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item IRON_BLOCK = block("iron_block", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item GOLD_INGOT = item("gold_ingot", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item COPPER_INGOT = item("copper_ingot", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item NETHERITE_INGOT = item("netherite_ingot", new Item.Properties().fireResistant());
    /** Recipe ingredient. */
    public static final Item GUNPOWDER = item("gunpowder", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item PAPER = item("paper", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item BOWL = item("bowl", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item PISTON = block("piston", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item REPEATER = block("repeater", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item COMPARATOR = block("comparator", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item LEVER = block("lever", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item LAPIS_BLOCK = block("lapis_block", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item DECORATED_POT = block("decorated_pot", new Item.Properties().stacksTo(1));
    /** Recipe ingredient. */
    public static final Item FLINT_AND_STEEL = item("flint_and_steel", new Item.Properties().durability(64));
    /** Recipe ingredient. */
    public static final Item DRIED_KELP = item("dried_kelp", new Item.Properties());
    /** Recipe ingredient. */
    public static final Item COMPASS = item("compass", new Item.Properties());
    /** Armour that weighs nothing (tagged ignored_weight). */
    public static final Item LEATHER_HELMET = item("leather_helmet", new Item.Properties().durability(55));
    /** Armour that weighs nothing (tagged ignored_weight). */
    public static final Item LEATHER_CHESTPLATE = item("leather_chestplate", new Item.Properties().durability(80));
    /** Armour that weighs nothing (tagged ignored_weight). */
    public static final Item LEATHER_LEGGINGS = item("leather_leggings", new Item.Properties().durability(75));
    /** Armour that weighs nothing (tagged ignored_weight). */
    public static final Item LEATHER_BOOTS = item("leather_boots", new Item.Properties().durability(65));
    /** Armour that counts as weight. */
    public static final Item IRON_HELMET = item("iron_helmet", new Item.Properties().durability(165));
    /** Armour that counts as weight. */
    public static final Item IRON_CHESTPLATE = item("iron_chestplate", new Item.Properties().durability(240));
    /** Armour that counts as weight. */
    public static final Item IRON_LEGGINGS = item("iron_leggings", new Item.Properties().durability(225));
    /** Armour that counts as weight. */
    public static final Item IRON_BOOTS = item("iron_boots", new Item.Properties().durability(195));

    private Items() {
    }

    /** Makes a plain item and registers it. */
    private static Item item(String name, Item.Properties properties) {
        return item(name, new Item(properties));
    }

    /** Registers the item as minecraft:name. */
    private static Item item(String name, Item item) {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }

    /** Makes and registers the item form of a block (its name key starts with "block."). */
    private static Item block(String name, Item.Properties properties) {
        Item item = new Item(properties);
        item.descriptionPrefix = "block";
        return item(name, item);
    }
}
