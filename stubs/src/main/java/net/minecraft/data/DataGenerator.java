// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.Trace;

/** Collects data providers for one output folder and runs them. */
public class DataGenerator {
    private final Path outputFolder;
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    /** A generator writing under the folder. */
    public DataGenerator(Path outputFolder) {
        this.outputFolder = outputFolder;
        this.packOutput = new PackOutput(outputFolder);
    }

    /** The pack output over the output folder. */
    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** Adds a provider that runs only when run is true; returns it. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            providers.add(provider);
        }
        return provider;
    }

    /** The providers that will run, in order. */
    public List<DataProvider> getProviders() {
        return List.copyOf(providers);
    }

    /** Runs every provider in order, writing into the output folder; a failing provider throws. */
    public void run() {
        for (DataProvider provider : providers) {
            provider.run(CachedOutput.NO_CACHE).join();
            Trace.log("datagen", provider.getName() + " done -> " + outputFolder);
        }
    }
}
