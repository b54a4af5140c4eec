// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * An advancement: its parent, how it is shown, its criteria, which of them complete it, and its
 * rewards. Written to and read from the game's JSON form.
 */
public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display,
                          AdvancementRewards rewards, Map<String, Criterion<?>> criteria,
                          AdvancementRequirements requirements, boolean sendsTelemetryEvent) {

    /** Checks that there are criteria and that the requirements name exactly them. */
    public Advancement {
        criteria = java.util.Collections.unmodifiableMap(new LinkedHashMap<>(criteria));
        if (criteria.isEmpty()) {
            throw new IllegalStateException("Advancement criteria cannot be empty");
        }
        requirements.validate(criteria.keySet());
    }

    /**
     * The JSON form: parent, criteria, display, requirements, rewards (when any) and
     * sends_telemetry_event (when true).
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        parent.ifPresent(p -> json.addProperty("parent", p.toString()));
        JsonObject criteriaJson = new JsonObject();
        criteria.forEach((name, criterion) -> criteriaJson.add(name, criterion.toJson()));
        json.add("criteria", criteriaJson);
        display.ifPresent(d -> json.add("display", d.toJson()));
        json.add("requirements", requirements.toJson());
        JsonObject rewardsJson = rewards.toJson();
        if (rewardsJson.size() > 0) {
            json.add("rewards", rewardsJson);
        }
        if (sendsTelemetryEvent) {
            json.addProperty("sends_telemetry_event", true);
        }
        return json;
    }

    /** Reads the JSON form (as written by {@link #toJson()}); bad data throws. */
    public static Advancement fromJson(JsonObject json) {
        Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        json.getAsJsonObject("criteria").entrySet()
                .forEach(e -> criteria.put(e.getKey(), Criterion.fromJson(e.getValue().getAsJsonObject())));
        AdvancementRequirements requirements = json.has("requirements")
                ? AdvancementRequirements.fromJson(json.getAsJsonArray("requirements"))
                : AdvancementRequirements.allOf(criteria.keySet());
        return new Advancement(
                json.has("parent") ? Optional.of(ResourceLocation.parse(json.get("parent").getAsString())) : Optional.empty(),
                json.has("display") ? Optional.of(DisplayInfo.fromJson(json.getAsJsonObject("display"))) : Optional.empty(),
                json.has("rewards") ? AdvancementRewards.fromJson(json.getAsJsonObject("rewards")) : AdvancementRewards.EMPTY,
                criteria,
                requirements,
                json.has("sends_telemetry_event") && json.get("sends_telemetry_event").getAsBoolean());
    }

    /** Puts an advancement together step by step. */
    public static class Builder {
        private Optional<ResourceLocation> parent = Optional.empty();
        private Optional<DisplayInfo> display = Optional.empty();
        private AdvancementRewards rewards = AdvancementRewards.EMPTY;
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private AdvancementRequirements requirements;

        /** Use {@link #advancement()} or {@link #recipeAdvancement()}. */
        private Builder() {
        }

        /** A builder for an ordinary advancement. */
        public static Builder advancement() {
            return new Builder();
        }

        /** A builder for a recipe-unlocking advancement. */
        public static Builder recipeAdvancement() {
            return new Builder();
        }

        /** Sets the parent (a saved advancement). */
        public Builder parent(AdvancementHolder parent) {
            this.parent = Optional.of(parent.id());
            return this;
        }

        /** Sets the parent by id. */
        public Builder parent(ResourceLocation parentId) {
            this.parent = Optional.of(parentId);
            return this;
        }

        /** Sets how it is shown; background may be null (only a tab's root has one). */
        public Builder display(ItemStack icon, Component title, Component description, ResourceLocation background,
                               AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            return display(new DisplayInfo(icon, title, description, Optional.ofNullable(background), type,
                    showToast, announceChat, hidden));
        }

        /** Sets how it is shown. */
        public Builder display(DisplayInfo display) {
            this.display = Optional.of(display);
            return this;
        }

        /** Sets the rewards. */
        public Builder rewards(AdvancementRewards rewards) {
            this.rewards = rewards;
            return this;
        }

        /** Adds a criterion; a second one with the same name throws. */
        public Builder addCriterion(String name, Criterion<?> criterion) {
            if (criteria.containsKey(name)) {
                throw new IllegalArgumentException("Duplicate criterion " + name);
            }
            criteria.put(name, criterion);
            return this;
        }

        /** Sets which criteria complete it (default: all of them). */
        public Builder requirements(AdvancementRequirements requirements) {
            this.requirements = requirements;
            return this;
        }

        /** Makes the advancement with the id; bad criteria or requirements throw. */
        public AdvancementHolder build(ResourceLocation id) {
            AdvancementRequirements req = requirements != null ? requirements
                    : AdvancementRequirements.allOf(criteria.keySet());
            try {
                return new AdvancementHolder(id,
                        new Advancement(parent, display, rewards, criteria, req, false));
            } catch (IllegalStateException e) {
                throw new IllegalStateException("Invalid advancement " + id + ": " + e.getMessage(), e);
            }
        }

        /**
         * Builds it under the id and hands it to the output, first checking with the helper that
         * the parent exists (saved earlier in this run, or shipped); a missing parent throws.
         */
        public AdvancementHolder save(Consumer<AdvancementHolder> output, ResourceLocation id,
                                      ExistingFileHelper existingFileHelper) {
            parent.ifPresent(p -> {
                if (!existingFileHelper.exists(p, ExistingFileHelper.ADVANCEMENT)) {
                    throw new IllegalStateException("The parent advancement " + p + " of " + id + " does not exist!");
                }
            });
            AdvancementHolder holder = build(id);
            existingFileHelper.trackGenerated(id, ExistingFileHelper.ADVANCEMENT);
            output.accept(holder);
            return holder;
        }
    }
}
