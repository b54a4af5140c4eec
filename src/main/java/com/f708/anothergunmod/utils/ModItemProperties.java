/*
 * Registers client-side item model properties that model overrides can switch on. Magazines report
 * isempty as 0 when empty and 1 otherwise. The autogun reports magazine_attached as 0 or 1, and
 * the machine gun reports it as 0, 1 or 2, read from the flags that GunUtils.attachMagazine
 * writes. Each predicate reads only the stack and ignores the level, entity and seed arguments.
 */
package com.f708.anothergunmod.utils;

import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.magazine.BigMagazine;
import com.f708.anothergunmod.registry.item.custom.magazine.SmallMagazine;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;

public class ModItemProperties {
    public static void addCustomItemProperties(){
        ItemProperties.register(ModItems.SMALL_MAGAZINE.get(), ResourceLocation.fromNamespaceAndPath("anothergunmod", "isempty"),
                (stack, level, entity, seed) -> {
                    float valueToRet = 1; // Default case
                    // The guard keeps the cast from throwing if a stack of another item reaches
                    // this predicate; such stacks keep the default value of 1.
                    if (stack.is(ModItems.SMALL_MAGAZINE.get())) {
                        SmallMagazine magazine = (SmallMagazine) stack.getItem();
                        if (magazine.isEmpty(stack)) {
                            valueToRet = 0;
                        }
                    }
                    return valueToRet;
                });

        ItemProperties.register(ModItems.BIG_MAGAZINE.get(), ResourceLocation.fromNamespaceAndPath("anothergunmod", "isempty"),
                (stack, level, entity, seed) -> {
                    float valueToRet = 1; // Default case
                    if (stack.is(ModItems.BIG_MAGAZINE.get())) {
                        BigMagazine magazine = (BigMagazine) stack.getItem();
                        if (magazine.isEmpty(stack)) {
                            valueToRet = 0;
                        }
                    }
                    return valueToRet;
                });

        ItemProperties.register(ModItems.AUTOGUN.get(), ResourceLocation.fromNamespaceAndPath("anothergunmod", "magazine_attached"),
                (stack, level, entity, seed) -> {
                    float valueToRet = 0;


                    if(stack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false)) {
                        valueToRet = 1;
                    }

                    return valueToRet;
                });

        ItemProperties.register(ModItems.MACHINEGUN.get(), ResourceLocation.fromNamespaceAndPath("anothergunmod", "magazine_attached"),
                (stack, level, entity, seed) -> {
                    float valueToRet = 0;


                    if(stack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false)) {
                        valueToRet = 1;
                    }

                    // The big-magazine flag is checked last, so it overrides the plain attached
                    // value and 2 takes precedence over 1.
                    if(stack.getOrDefault(ModDataComponents.BIGMAGAZINEATTACHED, false)) {
                        valueToRet = 2;
                    }

                    return valueToRet;
                });
    }
}
