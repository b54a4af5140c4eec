/*
 * Enumerates three animation kinds as plain constants with no data.
 */
package com.f708.anothergunmod.core.enums;

public enum AnimationType {
    SHOOT, RELOAD, HIT
}
