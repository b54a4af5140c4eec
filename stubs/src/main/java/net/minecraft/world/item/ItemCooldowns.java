// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A player's item cooldowns: while an item is on cooldown it can't be used. Counted in the
 * player's ticks; {@link #tick()} runs once per player tick.
 */
public class ItemCooldowns {
    private final Map<Item, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    /** Puts the item on cooldown for the given ticks (replacing any running one). */
    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, new Cooldown(tickCount, tickCount + ticks));
        onCooldownStarted(item, ticks);
    }

    /** Takes the item off cooldown. */
    public void removeCooldown(Item item) {
        if (cooldowns.remove(item) != null) {
            onCooldownEnded(item);
        }
    }

    /** True while the item is on cooldown. */
    public boolean isOnCooldown(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    /** How much of the item's cooldown is left, 1 at the start and 0 when done. */
    public float getCooldownPercent(Item item, float partialTick) {
        Cooldown cooldown = cooldowns.get(item);
        if (cooldown == null) {
            return 0.0F;
        }
        float total = cooldown.endTime - cooldown.startTime;
        float left = cooldown.endTime - (tickCount + partialTick);
        return total <= 0 ? 0.0F : Math.max(0.0F, Math.min(1.0F, left / total));
    }

    /** Advances one tick and drops finished cooldowns. */
    public void tick() {
        tickCount++;
        Iterator<Map.Entry<Item, Cooldown>> it = cooldowns.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Item, Cooldown> entry = it.next();
            if (entry.getValue().endTime <= tickCount) {
                it.remove();
                onCooldownEnded(entry.getKey());
            }
        }
    }

    /** Called when a cooldown starts; the server's copy tells the client. */
    protected void onCooldownStarted(Item item, int ticks) {
    }

    /** Called when a cooldown ends or is removed; the server's copy tells the client. */
    protected void onCooldownEnded(Item item) {
    }

    /** One running cooldown, in this object's tick count. */
    private record Cooldown(int startTime, int endTime) {
    }
}
