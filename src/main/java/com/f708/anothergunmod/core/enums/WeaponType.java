/*
 * Each constant needs a case in the reload and shoot duration switches.
 */
package com.f708.anothergunmod.core.enums;

public enum WeaponType {
    REVOLVER,
    RIFLE,
    RIFLE_SPYGLASS,
    SHOTGUN,
    AUTOGUN,
    MACHINEGUN,
    FLAMETHROWER;
}
