// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/** Reads client assets (assets/&lt;ns&gt;/...) from the class path, as the game's resource manager would. */
public final class ClientAssets {
    /** Whether each file looked up so far is on the class path. */
    private static final Map<String, Boolean> EXISTS = new ConcurrentHashMap<>();

    private ClientAssets() {
    }

    /** The class path name of assets/&lt;ns&gt;/&lt;prefix&gt;&lt;path&gt;&lt;suffix&gt;. */
    public static String path(ResourceLocation id, String prefix, String suffix) {
        return "assets/" + id.getNamespace() + "/" + prefix + id.getPath() + suffix;
    }

    /**
     * The class path name of a mod's asset file when the class path lacks it; null when the file is
     * there or belongs to the game itself. Files are looked up once: frames ask again and again.
     */
    public static String missingFile(ResourceLocation id, String prefix, String suffix) {
        String path = path(id, prefix, suffix);
        return isVanilla(id) || EXISTS.computeIfAbsent(path, ClientAssets::exists) ? null : path;
    }

    /** True when the class path holds that file. */
    private static boolean exists(String path) {
        try (InputStream in = open(path)) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** True for files the game itself ships (the minecraft namespace), which the stand-in does not hold. */
    public static boolean isVanilla(ResourceLocation id) {
        return ResourceLocation.DEFAULT_NAMESPACE.equals(id.getNamespace());
    }

    /** The parsed JSON file, or null when it is missing. */
    public static JsonElement readJson(String path) {
        try (InputStream in = open(path)) {
            if (in == null) {
                return null;
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to read " + path, e);
        }
    }

    private static InputStream open(String path) {
        return ClientAssets.class.getClassLoader().getResourceAsStream(path);
    }
}
