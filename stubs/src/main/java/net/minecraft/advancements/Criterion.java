// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

/** One criterion of an advancement: a trigger and its conditions. */
public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
    /** The JSON form: {"conditions": {...}, "trigger": "minecraft:..."}, conditions left out when empty. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        JsonObject conditions = triggerInstance.toJson();
        if (conditions.size() > 0) {
            json.add("conditions", conditions);
        }
        json.addProperty("trigger", CriteriaTriggers.getId(trigger).toString());
        return json;
    }

    /** Reads the JSON form; an unknown trigger throws. */
    public static Criterion<?> fromJson(JsonObject json) {
        CriterionTrigger<?> trigger = CriteriaTriggers.getTrigger(json.get("trigger").getAsString());
        JsonObject conditions = json.has("conditions") ? json.getAsJsonObject("conditions") : new JsonObject();
        return read(trigger, conditions);
    }

    private static <T extends CriterionTriggerInstance> Criterion<T> read(CriterionTrigger<T> trigger, JsonObject conditions) {
        return trigger.createCriterion(trigger.parseInstance(conditions));
    }
}
