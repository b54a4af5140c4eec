package com.f708.anothergunmod.handling;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.f708.anothergunmod.Host;

import org.junit.jupiter.api.Test;

/** The ParCool job: the host runs with the ParCool stand-in loaded (once per JVM, so its own class). */
class ParcoolTest {
    @Test
    void parcoolActionsAreCancelledWhileAGunOtherThanTheRevolverIsHeld() {
        String out = Host.runWith(true, "parcool roll", "hold anothergunmod:rifle", "parcool roll",
                "hold anothergunmod:revolver", "parcool roll", "offhand anothergunmod:shotgun", "parcool roll");
        assertEquals("starts cancelled starts cancelled", String.join(" ",
                out.lines().filter(l -> l.startsWith("ParCool roll: ")).map(l -> l.substring(14)).toList()), out);
    }
}
