// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.damagesource;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/**
 * A kind of damage as the data files describe it; only its message id (for death messages and
 * trace lines) is kept here.
 */
public record DamageType(String msgId) {
    /** Reads a data/<ns>/damage_type/<path>.json file; message_id and exhaustion are required. */
    public static DamageType fromJson(ResourceLocation id, JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        if (!o.has("message_id") || !o.has("exhaustion")) {
            throw new IllegalStateException("Damage type " + id + " lacks message_id or exhaustion");
        }
        return new DamageType(o.get("message_id").getAsString());
    }
}
