/*
 * Saved on items by constant name, so renaming a constant breaks decoding.
 */
package com.f708.anothergunmod.core.enums;

public enum BulletType {
    NONE,
    SLIME_BULLET,
    FIRE_BULLET,
    ENDER_PEARL_BULLET,
    ECHO_BULLET,
    CHORUS_BULLET,
    GLOWING_INK_BULLET,
    HONEY_BULLET,
    INK_BULLET,
    PRISMARINE_BULLET,
    BONEMEAL_BULLET,
    ICE_BULLET;
}
