// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

/** A kind of event that can complete criteria, e.g. an inventory change. */
public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    /** Reads a criterion's conditions (an empty object when the JSON had none). */
    T parseInstance(JsonObject conditions);

    /** A criterion of this trigger with those conditions. */
    default Criterion<T> createCriterion(T instance) {
        return new Criterion<>(this, instance);
    }
}
