// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.data;

import java.nio.file.Path;

/** The folder a data run writes its pack into. */
public class PackOutput {
    private final Path outputFolder;

    /** Output into the folder. */
    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** The folder of one half of the pack: data/ or assets/. */
    public Path getOutputFolder(Target target) {
        return outputFolder.resolve(target.directory);
    }

    /** The halves of a pack. */
    public enum Target {
        DATA_PACK("data"),
        RESOURCE_PACK("assets");

        final String directory;

        Target(String directory) {
            this.directory = directory;
        }
    }
}
