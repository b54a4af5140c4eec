// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

/** Where an entity wears or holds an item. */
public enum EquipmentSlot {
    MAINHAND(0),
    OFFHAND(1),
    FEET(0),
    LEGS(1),
    CHEST(2),
    HEAD(3);

    private final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    /** The index among the hands or among the armour slots (feet 0 .. head 3). */
    public int getIndex() {
        return index;
    }
}
