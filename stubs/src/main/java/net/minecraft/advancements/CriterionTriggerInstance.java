// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

/** The conditions of one criterion. */
public interface CriterionTriggerInstance {
    /** The conditions as JSON; an empty object when there are none. */
    JsonObject toJson();
}
