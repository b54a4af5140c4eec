/*
 * Registers the mod's ammunition, magazines, guns and parts as items in the anothergunmod
 * namespace through a NeoForge DeferredRegister. Each field is a Supplier that only resolves after
 * registration has run, so register must be called with the mod event bus during setup before any
 * of them are read.
 */
package com.f708.anothergunmod.registry.item;

import com.f708.anothergunmod.nami.MamiRifleItem;
import com.f708.anothergunmod.registry.item.custom.AutoGun;
import com.f708.anothergunmod.registry.item.custom.FlameThrower;
import com.f708.anothergunmod.registry.item.custom.MachineGun;
import com.f708.anothergunmod.registry.item.custom.Revolver;
import com.f708.anothergunmod.registry.item.custom.Rifle;
import com.f708.anothergunmod.registry.item.custom.RifleSpyglass;
import com.f708.anothergunmod.registry.item.custom.ShotGun;
import com.f708.anothergunmod.registry.item.custom.magazine.BigMagazine;
import com.f708.anothergunmod.registry.item.custom.magazine.SmallMagazine;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * Deferred item register for the anothergunmod namespace. Entries are created by the bus
     * during registration, not when this class loads.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("anothergunmod");

    /**
     * Ammunition and magazine entries use plain or custom item constructors with small stack
     * limits. Magazines are limited to a stack of one so each carries its own state.
     */
    public static final Supplier<Item> SMALLBULLET = ITEMS.registerItem( "small_bullet",Item::new,
            new Item.Properties().stacksTo(16));

    public static final Supplier<Item> BIGBULLET = ITEMS.registerItem( "big_bullet",Item::new,
            new Item.Properties().stacksTo(8));

    public static final Supplier<Item> SHELL = ITEMS.registerItem( "shell",Item::new,
            new Item.Properties().stacksTo(16));

    public static final Supplier<Item> SMALL_MAGAZINE = ITEMS.registerItem( "small_magazine",SmallMagazine::new,
            new Item.Properties().stacksTo(1));
    public static final Supplier<Item> BIG_MAGAZINE = ITEMS.registerItem( "big_magazine",BigMagazine::new,
            new Item.Properties().stacksTo(1));
    /**
     * Guns stack to one, carry durability as wear, and use setNoRepair so they cannot be repaired
     * by combining or by an anvil.
     */
    public static final Supplier<Item> REVOLVER = ITEMS.registerItem( "revolver",Revolver::new,
            new Item.Properties().stacksTo(1).durability(426).setNoRepair());
    public static final Supplier<Item> RIFLE = ITEMS.registerItem( "rifle",Rifle::new,
            new Item.Properties().stacksTo(1).durability(342).setNoRepair());


    public static final Supplier<Item> RIFLEWITHSPYGLASS = ITEMS.registerItem( "rifle_spyglass",RifleSpyglass::new,
            new Item.Properties().stacksTo(1).durability(342).setNoRepair());
    public static final Supplier<Item> SHOTGUN = ITEMS.registerItem( "shotgun",ShotGun::new,
            new Item.Properties().stacksTo(1).durability(252).setNoRepair());

    public static final Supplier<Item> AUTOGUN = ITEMS.registerItem( "auto_gun",AutoGun::new,
            new Item.Properties().stacksTo(1).durability(482).setNoRepair());

    public static final Supplier<Item> MACHINEGUN = ITEMS.registerItem( "machine_gun",MachineGun::new,
            new Item.Properties().stacksTo(1).durability(548).setNoRepair());

    public static final Supplier<Item> FLAMETHROWER = ITEMS.registerItem( "flame_thrower",FlameThrower::new,
            new Item.Properties().stacksTo(1).durability(2452).setNoRepair());


    public static final Supplier<Item> TUBE = ITEMS.registerItem( "tube",Item::new,
            new Item.Properties().stacksTo(8));
    /**
     * No stacksTo, so this keeps the default stack size of 64. RARE only changes the name colour.
     */
    public static final Supplier<Item> AUTOLOADER = ITEMS.registerItem( "auto_loader",Item::new,
            new Item.Properties().rarity(Rarity.RARE));

    public static final Supplier<Item> REPAIRKIT = ITEMS.registerItem( "repair_kit",Item::new,
            new Item.Properties().stacksTo(1));


    public static final Supplier<Item> SOUL_OF_MOSIN = ITEMS.registerItem( "soul_of_mosin",MamiRifleItem::new,
            new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));

    /**
     * Attaches ITEMS to the given mod event bus. It must be called once during mod construction.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }


}
