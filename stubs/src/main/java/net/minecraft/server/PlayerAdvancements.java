// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** One player's progress on the server's advancements. */
public class PlayerAdvancements {
    private final ServerAdvancementManager manager;
    private final ServerPlayer player;
    private final Map<AdvancementHolder, AdvancementProgress> progress = new LinkedHashMap<>();

    /** Progress of player on the advancements of manager. */
    public PlayerAdvancements(ServerAdvancementManager manager, ServerPlayer player) {
        this.manager = manager;
        this.player = player;
    }

    /** The progress on an advancement (started empty). */
    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder, h -> new AdvancementProgress(h.value().requirements()));
    }

    /**
     * Marks one criterion done; true when it was not done before. Completing the advancement is
     * traced.
     */
    public boolean award(AdvancementHolder holder, String criterion) {
        AdvancementProgress p = getOrStartProgress(holder);
        boolean wasDone = p.isDone();
        if (!p.grantProgress(criterion)) {
            return false;
        }
        standin.Trace.log("advancement", player.getScoreboardName() + " criterion " + criterion + " of " + holder.id());
        if (!wasDone && p.isDone()) {
            standin.Trace.log("advancement", player.getScoreboardName() + " has made the advancement [" + holder.id() + "]");
        }
        return true;
    }

    /** Awards every inventory_changed criterion that the inventory's stacks now meet (done ones stay as they are). */
    public void checkInventory(List<ItemStack> stacks) {
        for (AdvancementHolder holder : manager.getAllAdvancements()) {
            for (Map.Entry<String, Criterion<?>> e : holder.value().criteria().entrySet()) {
                if (e.getValue().triggerInstance() instanceof InventoryChangeTrigger.TriggerInstance ti && ti.matches(stacks)) {
                    award(holder, e.getKey());
                }
            }
        }
    }

    /** The progress made so far, for display. */
    public Map<AdvancementHolder, AdvancementProgress> getProgress() {
        return progress;
    }
}
