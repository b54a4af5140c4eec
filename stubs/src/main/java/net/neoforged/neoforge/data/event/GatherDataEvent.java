// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.data.event;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Fired on the mod bus on a data run; listeners add their providers to the generator and the host
 * then calls getGenerator().run().
 */
public class GatherDataEvent extends Event {
    private final DataGenerator generator;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final ExistingFileHelper existingFileHelper;

    /** Made by the host for a data run. */
    public GatherDataEvent(DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider,
            ExistingFileHelper existingFileHelper) {
        this.generator = generator;
        this.lookupProvider = lookupProvider;
        this.existingFileHelper = existingFileHelper;
    }

    /** The generator to add providers to. */
    public DataGenerator getGenerator() {
        return generator;
    }

    /** The generator's pack output. */
    public PackOutput getPackOutput() {
        return generator.getPackOutput();
    }

    /** The registries the providers read. */
    public CompletableFuture<HolderLookup.Provider> getLookupProvider() {
        return lookupProvider;
    }

    /** Checks that referenced files exist. */
    public ExistingFileHelper getExistingFileHelper() {
        return existingFileHelper;
    }

    /** Server data (recipes, advancements, tags) is generated. */
    public boolean includeServer() {
        return true;
    }

}
