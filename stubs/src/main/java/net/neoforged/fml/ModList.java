// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.fml;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the mods that are loaded; the host fills it before building the mods. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private static final Set<String> LOADED = new LinkedHashSet<>();

    private ModList() {
    }

    /** The one mod list. */
    public static ModList get() {
        return INSTANCE;
    }

    /** True when a mod with that id is loaded. */
    public boolean isLoaded(String modId) {
        return LOADED.contains(modId);
    }

    /** Host hook: replaces the set of loaded mod ids. */
    public static void setLoaded(Collection<String> modIds) {
        LOADED.clear();
        LOADED.addAll(modIds);
    }
}
