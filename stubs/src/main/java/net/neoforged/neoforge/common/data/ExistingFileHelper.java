// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.common.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Answers whether a resource exists: generated earlier in this data run, shipped on the class
 * path, or part of the game itself (namespace minecraft, whose data the real game always has).
 */
public class ExistingFileHelper {
    /** Advancements: data/&lt;ns&gt;/advancement/&lt;path&gt;.json. */
    public static final ResourceType ADVANCEMENT = new ResourceType("data", "advancement", ".json");

    private final Set<String> generated = new HashSet<>();

    /** A helper that knows the class path's resources and nothing generated yet. */
    public ExistingFileHelper() {
    }

    /** True when the resource of that type exists. */
    public boolean exists(ResourceLocation id, ResourceType type) {
        String path = type.pathOf(id);
        if (generated.contains(path) || ResourceLocation.DEFAULT_NAMESPACE.equals(id.getNamespace())) {
            return true;
        }
        ClassLoader loader = ExistingFileHelper.class.getClassLoader();
        return loader.getResource(path) != null;
    }

    /** Records that this run generated the resource. */
    public void trackGenerated(ResourceLocation id, ResourceType type) {
        generated.add(type.pathOf(id));
    }

    /** A kind of resource: pack folder ("data"/"assets"), folder under the namespace, suffix. */
    public record ResourceType(String packFolder, String prefix, String suffix) {
        /** The resource's path in a pack, e.g. data/ns/advancement/name.json. */
        public String pathOf(ResourceLocation id) {
            return packFolder + "/" + id.getNamespace() + "/" + prefix + "/" + id.getPath() + suffix;
        }
    }
}
