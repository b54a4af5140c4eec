// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

/** A trigger that never fires. */
public class ImpossibleTrigger implements CriterionTrigger<ImpossibleTrigger.TriggerInstance> {
    /** Reads the (absent) conditions. */
    @Override
    public TriggerInstance parseInstance(JsonObject conditions) {
        return new TriggerInstance();
    }

    /** No conditions. */
    public record TriggerInstance() implements CriterionTriggerInstance {
        /** An empty object. */
        @Override
        public JsonObject toJson() {
            return new JsonObject();
        }
    }
}
