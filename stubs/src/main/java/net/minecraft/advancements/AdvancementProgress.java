// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** One player's progress on one advancement: which of its criteria are done. */
public class AdvancementProgress {
    private AdvancementRequirements requirements = AdvancementRequirements.EMPTY;
    private final Set<String> done = new LinkedHashSet<>();

    /** Empty progress; call update with the advancement's requirements. */
    public AdvancementProgress() {
    }

    /** Progress on an advancement with these requirements. */
    public AdvancementProgress(AdvancementRequirements requirements) {
        update(requirements);
    }

    /** Sets the requirements; done criteria no longer named are dropped. */
    public void update(AdvancementRequirements requirements) {
        this.requirements = requirements;
        done.retainAll(requirements.names());
    }

    /** True when the requirements are met. */
    public boolean isDone() {
        return requirements.test(done::contains);
    }

    /** Marks the criterion done; false when unknown or already done. */
    public boolean grantProgress(String criterion) {
        return requirements.names().contains(criterion) && done.add(criterion);
    }

    /** The criteria not yet done, in requirement order. */
    public Iterable<String> getRemainingCriteria() {
        List<String> remaining = new ArrayList<>();
        for (List<String> group : requirements.requirements()) {
            for (String name : group) {
                if (!done.contains(name) && !remaining.contains(name)) {
                    remaining.add(name);
                }
            }
        }
        return remaining;
    }

    /** "done/total criteria". */
    @Override
    public String toString() {
        return done.size() + "/" + requirements.names().size() + (isDone() ? " done" : "");
    }
}
