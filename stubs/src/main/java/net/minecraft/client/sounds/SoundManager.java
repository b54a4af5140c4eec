// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.sounds;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.ClientAssets;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

import standin.Trace;

/**
 * Plays sounds on the client: each is reported as a "sound" line. A mod sound whose event is not in
 * assets/&lt;ns&gt;/sounds.json, or whose .ogg file is missing, is reported as the game would log it. A
 * positioned sound with linear attenuation is silent past max(volume, 1) times its attenuation
 * distance (sounds.json's attenuation_distance, 16 without one) from the player's eyes.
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
                sound.getVolume(), sound.getPitch(), attenuation, problem(id) + silence(sound)));
    }

    /** " (silent: beyond N blocks)" when the listener is out of a linear sound's reach, else "". */
    private String silence(SoundInstance sound) {
        LocalPlayer listener = Minecraft.getInstance().player;
        if (sound.isRelative() || sound.getAttenuation() != SoundInstance.Attenuation.LINEAR || listener == null) {
            return "";
        }
        int distance = 16;
        for (JsonElement s : variants(sound.getLocation())) {
            if (s.isJsonObject() && s.getAsJsonObject().has("attenuation_distance")) {
                distance = s.getAsJsonObject().get("attenuation_distance").getAsInt();
            }
        }
        float reach = Math.max(sound.getVolume(), 1.0f) * distance;
        return listener.getEyePosition().distanceToSqr(sound.getX(), sound.getY(), sound.getZ()) > reach * reach
                ? String.format(Locale.ROOT, " (silent: beyond %.0f blocks)", reach) : "";
    }

    /** The event's "sounds" list in its sounds.json; empty for a vanilla or unlisted event. */
    private JsonArray variants(ResourceLocation id) {
        JsonElement entry = ClientAssets.isVanilla(id) ? null : sounds(id.getNamespace()).get(id.getPath());
        return entry != null && entry.isJsonObject() && entry.getAsJsonObject().has("sounds")
                ? entry.getAsJsonObject().getAsJsonArray("sounds") : new JsonArray();
    }

    private JsonObject sounds(String namespace) {
        return soundsJson.computeIfAbsent(namespace, ns -> {
            JsonElement e = ClientAssets.readJson("assets/" + ns + "/sounds.json");
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        });
    }

    private String problem(ResourceLocation id) {
        if (ClientAssets.isVanilla(id)) {
            return "";
        }
        if (!sounds(id.getNamespace()).has(id.getPath())) {
            return " (MISSING: no sound event " + id + " in assets/" + id.getNamespace() + "/sounds.json)";
        }
        for (JsonElement s : variants(id)) {
            String name = s.isJsonObject() ? s.getAsJsonObject().get("name").getAsString() : s.getAsString();
            String missing = ClientAssets.missingFile(ResourceLocation.parse(name), "sounds/", ".ogg");
            if (missing != null) {
                return " (MISSING sound file " + missing + ")";
            }
        }
        return "";
    }
}
