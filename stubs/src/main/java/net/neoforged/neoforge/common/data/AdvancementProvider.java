// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.common.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Runs its advancement generators and writes each advancement they save to
 * data/&lt;ns&gt;/advancement/&lt;path&gt;.json under the pack output. Two with one id throw.
 */
public class AdvancementProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ExistingFileHelper existingFileHelper;
    private final List<AdvancementGenerator> generators;

    /** A provider running the generators in order. */
    public AdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                               ExistingFileHelper existingFileHelper, List<AdvancementGenerator> generators) {
        this.output = output;
        this.registries = registries;
        this.existingFileHelper = existingFileHelper;
        this.generators = List.copyOf(generators);
    }

    /** Runs the generators and writes their advancements. */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> {
            Set<ResourceLocation> ids = new HashSet<>();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            Consumer<AdvancementHolder> saver = holder -> {
                if (!ids.add(holder.id())) {
                    throw new IllegalStateException("Duplicate advancement " + holder.id());
                }
                Path path = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                        .resolve(holder.id().getNamespace()).resolve("advancement")
                        .resolve(holder.id().getPath() + ".json");
                writes.add(DataProvider.saveStable(cache, holder.value().toJson(), path));
            };
            for (AdvancementGenerator generator : generators) {
                generator.generate(lookup, saver, existingFileHelper);
            }
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    /** "Advancements". */
    @Override
    public String getName() {
        return "Advancements";
    }

    /** Makes advancements and hands each to the saver. */
    public interface AdvancementGenerator {
        /** Builds the advancements; parents must be saved before their children. */
        void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver,
                      ExistingFileHelper existingFileHelper);
    }
}
