// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

/** Item-textured particles (ParticleTypes.ITEM) showing a stack. */
public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack itemStack;

    /** Particles of type showing a copy of stack. */
    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) {
        this.type = type;
        this.itemStack = stack.copy();
    }

    /** The particle type. */
    @Override
    public ParticleType<ItemParticleOption> getType() {
        return type;
    }

    /** "type item". */
    @Override
    public String toString() {
        return type + " " + itemStack;
    }
}
