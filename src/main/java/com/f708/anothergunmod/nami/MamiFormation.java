/*
 * Formation choices; names are stored on items, and ordinals set the screen's highlight rows.
 */
package com.f708.anothergunmod.nami;

public enum MamiFormation {

    CIRCLE,

    LINE_BACK,

    SIDES,

    GATE_OF_BABYLON
}
