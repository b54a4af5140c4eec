/*
 * Fixed set of ammunition kinds; the constants carry no data.
 */
package com.f708.anothergunmod.core.enums;

public enum AmmoType {
    BULLET,
    BIG_BULLET,
    SHELL,
    BLAZEROD
}
