/*
 * Runs a fresh host with "status" to list what the mod registered and with "tab" to list its
 * creative tab. The counts are exact, so adding or removing any registration fails these checks.
 */
package com.f708.anothergunmod.host;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;

import org.junit.jupiter.api.Test;

/** The start's jobs, run through the console host: what the mod registered and its creative tab. */
class StartTest {
    @Test
    void startListsWhatTheModRegistered() {
        String out = Host.run("status");
        assertTrue(out.contains("Items (16)"), out);
        assertTrue(out.contains("Entity types (3): bullet, flame_jet, mami_rifle"), out);
        assertTrue(out.contains("Sounds (18)"), out);
        assertTrue(out.contains("Particle types (8)"), out);
        assertTrue(out.contains("Payloads (10)"), out);
        assertTrue(out.contains("key.anothergunmod.reload R"), out);
    }

    @Test
    void creativeTabListsItsItemsWithFullMagazines() {
        String out = Host.run("tab");
        assertTrue(out.contains("Another Gun Mod (18 items)"), out);
        // Both a 32-round and a 64-round small-bullet magazine must appear, each filled to
        // capacity.
        assertTrue(out.contains("[32 x {id: anothergunmod:small_bullet"), out);
        assertTrue(out.contains("[64 x {id: anothergunmod:small_bullet"), out);
    }
}
