/*
 * Registers one creative tab in the "anothergunmod" namespace through a deferred register, which
 * only takes effect once register attaches it to the event bus. The tab lists ammo, magazines,
 * weapons and tools in a fixed order. Each magazine type appears twice: as an empty item, and as a
 * copy prefilled by getSmallFullMagazine or getBigFullMagazine. Those helpers load single small
 * bullets up to the magazine's maximum into the container from the stack's component, then store
 * it back.
 */
package com.f708.anothergunmod.tabs;

import com.f708.anothergunmod.core.AmmoContainer;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.magazine.BigMagazine;
import com.f708.anothergunmod.registry.item.custom.magazine.SmallMagazine;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    /**
     * Entries added to this register are created only when the registry event fires on the bus
     * passed to register.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "anothergunmod");
    private static ItemStack getBigFullMagazine()
    {
        ItemStack itemStack = new ItemStack(ModItems.BIG_MAGAZINE.get());
        // The cast throws ClassCastException unless BIG_MAGAZINE's item is a BigMagazine.
        BigMagazine bigMagazine = (BigMagazine) itemStack.getItem();
        AmmoContainer ammoContainer = AmmoContainerRecord.getBigContainerFromComponent(itemStack).container();
        // Adds getMaxAmmo small bullets one at a time; a big magazine is filled with SMALLBULLET
        // too.
        for (int i = 0;i < bigMagazine.getMaxAmmo();i++)
        {
            ammoContainer.addAmmo(new ItemStack(ModItems.SMALLBULLET.get(),1));
        }
        // Setting the record under AMMO_CONTAINER is what puts the loaded container on the stack
        // shown in the tab.
        itemStack.set(ModDataComponents.AMMO_CONTAINER,new AmmoContainerRecord(ammoContainer));
        return itemStack;
    }
    private static ItemStack getSmallFullMagazine()
    {
        ItemStack itemStack = new ItemStack(ModItems.SMALL_MAGAZINE.get());
        SmallMagazine magazine = (SmallMagazine) itemStack.getItem();
        // The small magazine reads its container with getContainerFromComponent, while the big one
        // uses getBigContainerFromComponent.
        AmmoContainer ammoContainer = AmmoContainerRecord.getContainerFromComponent(itemStack).container();
        for (int i = 0;i < magazine.getMaxAmmo();i++)
        {
            ammoContainer.addAmmo(new ItemStack(ModItems.SMALLBULLET.get(),1));
        }
        itemStack.set(ModDataComponents.AMMO_CONTAINER,new AmmoContainerRecord(ammoContainer));
        return itemStack;
    }
    /**
     * Registry id "forging_tab"; the icon is built lazily from a supplier, so the item registry
     * can be read at that time.
     */
    public static final Supplier<CreativeModeTab> GUN_MOD_TAB = CREATIVE_MODE_TAB.register("forging_tab",
            () -> CreativeModeTab.builder().icon(() -> new ItemStack(ModItems.REVOLVER.get()))
                    .title(Component.translatable("creativetab.anothergunmod.gun_tab"))
                    .displayItems((itemDisplayParameters, output) -> {
                        // The order of accept calls is the display order, and each full magazine
                        // is built anew whenever the tab's contents are rebuilt.
                        output.accept(ModItems.SMALLBULLET.get());
                        output.accept(ModItems.BIGBULLET.get());
                        output.accept(ModItems.SHELL.get());
                        output.accept(ModItems.SMALL_MAGAZINE.get());
                        output.accept(getSmallFullMagazine());
                        output.accept(ModItems.BIG_MAGAZINE.get());
                        output.accept(getBigFullMagazine());
                        output.accept(ModItems.REVOLVER.get());
                        output.accept(ModItems.RIFLE.get());
                        output.accept(ModItems.RIFLEWITHSPYGLASS.get());
                        output.accept(ModItems.SHOTGUN.get());
                        output.accept(ModItems.AUTOGUN.get());
                        output.accept(ModItems.MACHINEGUN.get());
                        output.accept(ModItems.FLAMETHROWER.get());
                        output.accept(ModItems.TUBE.get());
                        output.accept(ModItems.AUTOLOADER.get());
                        output.accept(ModItems.REPAIRKIT.get());
                        output.accept(ModItems.SOUL_OF_MOSIN.get());

                    }).build());

    /**
     * Must be given the mod event bus during setup, or GUN_MOD_TAB's supplier never resolves.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TAB.register(eventBus);
    }

}
