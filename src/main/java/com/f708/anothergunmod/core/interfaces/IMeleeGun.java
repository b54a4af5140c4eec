package com.f708.anothergunmod.core.interfaces;

/**
 * Subtype of IGun that adds no methods of its own.
 */
public interface IMeleeGun extends IGun{
}
