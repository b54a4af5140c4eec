// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Which criteria complete an advancement: every group must have at least one done criterion
 * (an AND of ORs).
 */
public record AdvancementRequirements(List<List<String>> requirements) {
    /** No requirements. */
    public static final AdvancementRequirements EMPTY = new AdvancementRequirements(List.of());

    /** Keeps read-only copies of the groups. */
    public AdvancementRequirements {
        List<List<String>> copy = new ArrayList<>();
        for (List<String> group : requirements) {
            copy.add(List.copyOf(group));
        }
        requirements = List.copyOf(copy);
    }

    /** Every criterion is needed: one group per criterion. */
    public static AdvancementRequirements allOf(Collection<String> criteria) {
        List<List<String>> groups = new ArrayList<>();
        for (String criterion : criteria) {
            groups.add(List.of(criterion));
        }
        return new AdvancementRequirements(groups);
    }

    /** Any one criterion is enough: a single group. */
    public static AdvancementRequirements anyOf(Collection<String> criteria) {
        return new AdvancementRequirements(List.of(List.copyOf(criteria)));
    }

    /** True when every group has a criterion that passes. */
    public boolean test(Predicate<String> done) {
        if (requirements.isEmpty()) {
            return false;
        }
        for (List<String> group : requirements) {
            if (group.stream().noneMatch(done)) {
                return false;
            }
        }
        return true;
    }

    /** Every criterion named in the groups. */
    public Set<String> names() {
        Set<String> names = new HashSet<>();
        requirements.forEach(names::addAll);
        return names;
    }

    /** Throws unless the groups name exactly the given criteria. */
    public void validate(Set<String> criteria) {
        Set<String> named = names();
        for (String name : named) {
            if (!criteria.contains(name)) {
                throw new IllegalStateException("Unknown criterion '" + name + "' in requirements " + requirements);
            }
        }
        for (String name : criteria) {
            if (!named.contains(name)) {
                throw new IllegalStateException("Criterion '" + name + "' is not in the requirements " + requirements);
            }
        }
    }

    /** The JSON form: an array of arrays of names. */
    public JsonArray toJson() {
        JsonArray outer = new JsonArray();
        for (List<String> group : requirements) {
            JsonArray inner = new JsonArray();
            group.forEach(inner::add);
            outer.add(inner);
        }
        return outer;
    }

    /** Reads the JSON form. */
    public static AdvancementRequirements fromJson(JsonArray json) {
        List<List<String>> groups = new ArrayList<>();
        for (JsonElement group : json) {
            List<String> names = new ArrayList<>();
            for (JsonElement name : group.getAsJsonArray()) {
                names.add(name.getAsString());
            }
            groups.add(names);
        }
        return new AdvancementRequirements(groups);
    }
}
