// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.nbt;

/** A piece of saved data (here only CompoundTag). */
public interface Tag {
    /** Type id of a byte (and boolean). */
    int TAG_BYTE = 1;
    /** Type id of a short. */
    int TAG_SHORT = 2;
    /** Type id of an int. */
    int TAG_INT = 3;
    /** Type id of a long. */
    int TAG_LONG = 4;
    /** Type id of a float. */
    int TAG_FLOAT = 5;
    /** Type id of a double. */
    int TAG_DOUBLE = 6;
    /** Type id of a byte array. */
    int TAG_BYTE_ARRAY = 7;
    /** Type id of a string. */
    int TAG_STRING = 8;
    /** Type id of a compound. */
    int TAG_COMPOUND = 10;
    /** Type id of an int array. */
    int TAG_INT_ARRAY = 11;
    /** Type id of a long array. */
    int TAG_LONG_ARRAY = 12;
    /** Matches any number type in contains(key, type). */
    int TAG_ANY_NUMERIC = 99;

    /** A deep copy. */
    Tag copy();

    /** The type id. */
    byte getId();

    /** A text form of the value. */
    String getAsString();
}
