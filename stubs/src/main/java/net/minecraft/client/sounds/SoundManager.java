// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.resources.ClientAssets;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

import standin.Trace;

/**
 * Plays sounds on the client: each is reported as a "sound" line. A mod sound whose event is not in
 * assets/&lt;ns&gt;/sounds.json, or whose .ogg file is missing, is reported as the game would log it.
 */
public class SoundManager {
    private final Map<String, JsonObject> soundsJson = new HashMap<>();

    /** Plays the sound. */
    public void play(SoundInstance sound) {
        ResourceLocation id = sound.getLocation();
        String where = sound.isRelative() ? "(ui)" : String.format(Locale.ROOT, "at %.2f %.2f %.2f", sound.getX(),
                sound.getY(), sound.getZ());
        String attenuation = sound.isRelative() ? "" : " attenuation " + sound.getAttenuation().name().toLowerCase(Locale.ROOT);
        Trace.log("sound", String.format(Locale.ROOT, "client %s %s vol %.2f pitch %.2f%s%s", id, where,
                sound.getVolume(), sound.getPitch(), attenuation, problem(id)));
    }

    private String problem(ResourceLocation id) {
        if (ClientAssets.isVanilla(id)) {
            return "";
        }
        JsonObject json = soundsJson.computeIfAbsent(id.getNamespace(), ns -> {
            JsonElement e = ClientAssets.readJson("assets/" + ns + "/sounds.json");
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        });
        if (!json.has(id.getPath())) {
            return " (MISSING: no sound event " + id + " in assets/" + id.getNamespace() + "/sounds.json)";
        }
        JsonElement entry = json.get(id.getPath());
        if (entry.isJsonObject() && entry.getAsJsonObject().has("sounds")) {
            for (JsonElement s : entry.getAsJsonObject().getAsJsonArray("sounds")) {
                String name = s.isJsonObject() ? s.getAsJsonObject().get("name").getAsString() : s.getAsString();
                String missing = ClientAssets.missingFile(ResourceLocation.parse(name), "sounds/", ".ogg");
                if (missing != null) {
                    return " (MISSING sound file " + missing + ")";
                }
            }
        }
        return "";
    }
}
