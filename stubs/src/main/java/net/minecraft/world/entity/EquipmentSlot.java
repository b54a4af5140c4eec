// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

/** Where an entity wears or holds an item. */
public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0),
    OFFHAND(Type.HAND, 1),
    FEET(Type.HUMANOID_ARMOR, 0),
    LEGS(Type.HUMANOID_ARMOR, 1),
    CHEST(Type.HUMANOID_ARMOR, 2),
    HEAD(Type.HUMANOID_ARMOR, 3),
    BODY(Type.ANIMAL_ARMOR, 0);

    private final Type type;
    private final int index;

    EquipmentSlot(Type type, int index) {
        this.type = type;
        this.index = index;
    }

    /** Hand or armour. */
    public Type getType() {
        return type;
    }

    /** The index within its type (armour: feet 0 .. head 3). */
    public int getIndex() {
        return index;
    }

    /** The kind of slot. */
    public enum Type {
        HAND,
        HUMANOID_ARMOR,
        ANIMAL_ARMOR
    }
}
