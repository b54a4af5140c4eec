/*
 * Listens on the mod event bus for the data-gathering event and gives the generator two providers.
 * Both providers share the event's pack output and its lookup provider, which hands them registry
 * contents during the run.
 */
package com.f708.anothergunmod.datagen;

import com.f708.anothergunmod.AnotherGunMod;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds the mod's recipe and advancement providers to a data run.
 */
@EventBusSubscriber(modid = AnotherGunMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class DataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = event.getPackOutput();
        // Both providers produce server data, so they are only active when the run includes server
        // output. The advancement provider also gets the event's existing-file helper.
        generator.addProvider(event.includeServer(), new ModRecipeProvider(output, event.getLookupProvider()));
        generator.addProvider(event.includeServer(),
                new ModAdvancementsProvider(output, event.getLookupProvider(), event.getExistingFileHelper()));
    }
}
