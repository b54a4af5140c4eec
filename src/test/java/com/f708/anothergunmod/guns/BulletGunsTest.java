/*
 * Drives the bullet guns through Host.run, with a zombie spawned 6 blocks along z and the look
 * levelled so plain shots travel at it. Assertions search the printed output. They narrow it to
 * one command's answer with Host.answer, by command text and occurrence, or to single lines with
 * line. count tallies matching lines. line is also imported by GunRulesTest.
 */
package com.f708.anothergunmod.guns;

import static com.f708.anothergunmod.Host.answer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** The bullet guns' jobs, run through the console host with a zombie 6 blocks ahead. */
class BulletGunsTest {
    private static String run(String... commands) {
        return Host.run(Stream.concat(Stream.of("spawn zombie 0 64 6", "look 0 0"), Stream.of(commands))
                .toArray(String[]::new));
    }


    /** The first line holding the text. */
    static String line(String out, String text) {
        // Returns an empty string when nothing matches, so a following contains check fails
        // instead of throwing.
        return out.lines().filter(l -> l.contains(text)).findFirst().orElse("");
    }

    /**
     * Counts lines, not occurrences, so two matches on one line count once.
     */
    static long count(String out, String text) {
        return out.lines().filter(l -> l.contains(text)).count();
    }

    @Test
    void revolverShotHitsTheZombieAndCoolsDown() {
        // One round is loaded and the gun is used twice in a row, and the second use meets the
        // cooldown. Bob stands 40 blocks away and must receive no reload event.
        String out = run("player Bob 40 64 0", "hold anothergunmod:revolver", "give anothergunmod:small_bullet 1",
                "key reload", "tick 20", "use", "use", "tick 1", "frame", "tick 2", "status");
        assertFalse(out.contains("weapon_reload_event (to Bob"), out);
        assertEquals(2, count(out, "to_client anothergunmod:weapon_shoot_event"), out);
        assertTrue(out.contains("anothergunmod:revolver is on cooldown"), out);
        assertTrue(out.contains("client anothergunmod:muzzle_smoke") && out.contains("revolver_shoot"), out);
        // The first frame after the shot shows the recoil kick, 7.5 degrees upward.
        assertTrue(answer(out, "frame", 0).contains("pitch -7.50)"), out);
        assertTrue(out.contains("walks to"), out);
        // The zombie goes from 20 to 14 health, a bullet hit of 6, and the one shot costs one
        // durability point.
        assertTrue(out.contains(" 20 -> 14 (anothergunmod.bullet, 6)"), out);
        assertTrue(out.contains("durability 425/426"), out);
    }

    @Test
    void riflesHitFor12And16WithAftershotAndCasingLater() {
        // The rifle shot does 12 damage. The spyglass rifle, fired while sneaking, does 16 and
        // finishes the zombie from 8 to 0. The tick steps pin the timing: the aftershot sound is
        // absent in the first 4 ticks and present in the 5th. The big casing is absent through
        // tick 13 (4, 1, 8) and out by the 14th.
        String out = run("hold anothergunmod:rifle", "give anothergunmod:big_bullet 2", "key reload", "tick 25", "use",
                "tick 4", "tick 1", "tick 8", "tick 1", "hold anothergunmod:rifle_spyglass", "key reload", "tick 30",
                "sneak on", "use", "tick 5");
        assertTrue(out.contains(" 20 -> 8 (anothergunmod.bullet, 12)"), out);
        assertTrue(out.contains(" 8 -> 0 (anothergunmod.bullet, 16)"), out);
        assertFalse(answer(out, "tick 4", 0).contains("rifle_aftershot"), out);
        assertTrue(answer(out, "tick 1", 0).contains("rifle_aftershot"), out);
        assertFalse(answer(out, "tick 8", 0).contains("casing_big"), out);
        assertTrue(answer(out, "tick 1", 1).contains("casing_big"), out);
    }

    @Test
    void shotgunShellFiresFivePelletsAndPushesBackUnlessSupported() {
        // One shell gives five bullet entities on the next tick, empties the five-round magazine
        // and pushes the shooter back.
        String out = run("hold anothergunmod:shotgun", "give anothergunmod:shell 1", "key reload", "tick 20", "use",
                "tick 1", "status");
        assertEquals(5, count(answer(out, "status", 0), "anothergunmod:bullet at"), out);
        assertTrue(out.contains("set_entity_motion") && out.contains("list: [], capacity: 5"), out);
        // Sneaking with stone blocks in front at the legs supports the shotgun, so it fires with
        // no push-back packet. Creative lets it fire without loading.
        out = run("hold anothergunmod:shotgun", "creative on", "sneak on", "block -1 64 1 stone", "block 0 64 1 stone",
                "tick 2", "use", "tick 1");
        assertTrue(out.contains("weapon_shoot_event") && !out.contains("set_entity_motion"), out);
    }

    @Test
    void killsCountOnTheGunAndGiveTheStarAtTen() {
        // The commands are one comma-joined string split on commas. Twelve zombies stand behind a
        // one-block stone wall at leg height while the creative revolver fires for 660 ticks.
        String out = Host.run(("hold anothergunmod:revolver,creative on,pos 0.5 64 0.5,look 0 0,block 0 64 1 stone"
                + ",spawn zombie 0.5 64 2.5".repeat(12) + ",use 660,tooltip").split(","));
        String tooltip = answer(out, "tooltip", 0);
        assertTrue(tooltip.contains("Revolver [white]\n  ★\n") && tooltip.contains("Owner: Dev"), out);
        // Ten or eleven kills are accepted, and the white star already shows at ten.
        assertTrue(tooltip.matches("(?s).*Kills: 1[01].*"), out);
    }

    @Test
    void bulletBreaksGlassAndStopsAtStoneAndCreativeFiresAnEmptyGunFreely() {
        // Glass at z 2 and stone at z 4, both at y 65, sit between the shooter and the zombie at z
        // 6.
        String out = run("pos 0.5 64 0.5", "block 0 65 2 glass", "block 0 65 4 stone", "hold anothergunmod:revolver",
                "creative on", "use", "tick 3", "status");
        String revolver = line(out, "(Revolver)");
        // In creative the empty revolver fires without loading a round and without losing
        // durability.
        assertTrue(revolver.contains("426/426") && !revolver.contains("ammo_container"), out);
        assertTrue(out.contains("destroyed minecraft:glass at 0 65 2"), out);
        // The spark line carries 3.95, just short of the stone at z 4, and the zombie behind the
        // stone takes no bullet damage.
        assertTrue(line(out, "server anothergunmod:spark_particle").contains(" 3.95 count 6"), out);
        assertFalse(out.contains("(anothergunmod.bullet"), out);
    }

    @Test
    void reloadKeyLoadsOneRoundFromTheInventory() {
        // Two rounds and one reload. Three ticks in, the gun is reloading, with a 15-tick
        // cooldown, the spin sound and a rolled camera. After 18 ticks one round is loaded and one
        // is left in slot 1.
        String out = run("hold anothergunmod:revolver", "give anothergunmod:small_bullet 2", "key reload", "tick 3",
                "status", "frame", "tick 15", "status");
        assertTrue(out.contains("cooldown anothergunmod:revolver 15") && out.contains("revolver_spin"), out);
        assertTrue(answer(out, "status", 0).contains("reloading=true"), out);
        assertFalse(answer(out, "frame", 0).contains("roll 0.00 (player"), out);
        String after = answer(out, "status", 1);
        assertTrue(line(after, "(Revolver)").contains("list: [{id: anothergunmod:small_bullet, count: 1}]"), out);
        assertTrue(after.contains("slot 1: 1 anothergunmod:small_bullet"), out);
        // The last round of a stack is loaded as itself.
        out = run("hold anothergunmod:revolver", "give anothergunmod:small_bullet 1", "key reload", "tick 20", "slot 1",
                "hold anothergunmod:rifle", "give anothergunmod:big_bullet 1", "key reload", "tick 25", "slot 3",
                "hold anothergunmod:shotgun", "give anothergunmod:shell 1", "key reload", "tick 25", "status");
        // Each gun's loaded container must hold its own round type, count 1.
        for (String round : new String[] {"small_bullet", "big_bullet", "shell"}) {
            assertTrue(out.contains("ammo_container={list: [{id: anothergunmod:" + round + ", count: 1}]"), out);
        }
    }

    @Test
    void aLaterShotDrawsTheMonsterAwayFromTheFirstShotsSpot() {
        // The first shot sends the zombie at 10 64 10 walking to 2.5 65.0 2.5. The shooter then
        // moves to x 25 and fires facing -x, after which the zombie walks to 22.5 65.0 10.5 and
        // ends near x 22.
        String out = Host.run("creative on", "hold anothergunmod:revolver", "spawn minecraft:zombie 10 64 10", "use",
                "tick 20", "pos 25 64 10", "look 90 0", "tick", "use", "tick 100", "status");
        assertTrue(out.contains("walks to 2.5 65.0 2.5"), out);
        // Output after the last use must not repeat the old destination, so the second shot
        // replaced it.
        assertFalse(out.substring(out.lastIndexOf("> use")).contains("walks to 2.5 65.0 2.5"), out);
        assertTrue(out.contains("walks to 22.5 65.0 10.5") && out.contains("minecraft:zombie at 22."), out);
    }

    @Test
    void dualRevolversAlternateHandsAndGrantMacedonianShooting() {
        // Three rounds and three reloads load both revolvers. Two uses 16 ticks apart fire once
        // from each hand, so each shows one durability point lost, and the advancement is granted.
        String out = run("hold anothergunmod:revolver", "offhand anothergunmod:revolver",
                "give anothergunmod:small_bullet 3", "key reload", "tick 20", "key reload", "tick 20", "key reload",
                "tick 20", "use", "tick 16", "use", "tick 3", "status");
        assertEquals(2, count(answer(out, "status", 0), "durability 425/426 ["), out);
        assertTrue(out.contains("has made the advancement [anothergunmod:macedonian_shooting]"), out);
    }

    @Test
    void emptySprintingUnderWaterOrWithAnotherGunCoolingDownDoesNotFire() {
        // Only one of five uses fires. The empty revolver, the sprinting use and the under-water
        // use are refused. The rifle in slot 1 fires after its reload. The revolver then stays
        // silent while the rifle cools down.
        String out = run("hold anothergunmod:revolver", "give anothergunmod:rifle", "give anothergunmod:big_bullet 1",
                "give anothergunmod:small_bullet 2", "use", "key reload", "tick 20", "sprint on", "use", "sprint off",
                "block 0 64 0 water", "block 0 65 0 water", "use", "block 0 64 0 air", "block 0 65 0 air", "slot 1",
                "key reload", "tick 22", "use", "slot 0", "use", "tick 3");
        assertEquals(1, count(out, "to_client anothergunmod:weapon_shoot_event"), out);
    }
}
