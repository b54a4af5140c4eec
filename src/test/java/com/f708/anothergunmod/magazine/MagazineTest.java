/*
 * Drives the mod's magazines through the console host. Each test builds a list of text commands,
 * runs them in one session and reads the printed trace. The output is cut at the "> status" or ">
 * frame" echoes, so each assertion looks only at what follows a given step. Loading needs bullets
 * in the inventory and a 3-tick wait between uses. Guns are given 21 (auto gun) or 25 (machine
 * gun) ticks after each reload key before the next step.
 */
package com.f708.anothergunmod.magazine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The magazines' jobs, run through the console host: loading, attaching, firing and ejecting. */
class MagazineTest {
    /**
     * Commands that give 16 bullets (slot 0, the first time) and a magazine into the hotbar slot,
     * select it and load n bullets into it, 3 ticks apart.
     */
    private static List<String> loaded(String magazine, int slot, int n) {
        // Bullets are given only when slot is 1, so a test's first magazine must use slot 1, and
        // later calls share those 16 bullets.
        List<String> c = new ArrayList<>(slot == 1 ? List.of("give anothergunmod:small_bullet 16") : List.of());
        c.addAll(List.of("give anothergunmod:" + magazine, "slot " + slot));
        for (int i = 0; i < n; i++) {
            // Each use loads one bullet and starts a 3-tick cooldown; the 3 ticks let it run out
            // before the next use.
            c.addAll(List.of("use", "tick 3"));
        }
        return c;
    }

    private static String run(List<String> commands) {
        // All commands go into one host run, so the state carries from one command to the next.
        return Host.run(commands.toArray(String[]::new));
    }

    private static int count(String out, String what) {
        // The limit of -1 keeps trailing empty pieces, so a marker at the very end is still
        // counted; the number of pieces minus one is the number of matches.
        return out.split(java.util.regex.Pattern.quote(what), -1).length - 1;
    }

    @Test
    void useLoadsOneBulletPerCooldownUpToThirtyTwo() {
        // There are 33 bullets against a capacity of 32, so the 33rd use must load nothing and
        // leave one bullet behind.
        List<String> c = new ArrayList<>(List.of("give anothergunmod:small_bullet 33",
                "give anothergunmod:small_magazine", "slot 3"));
        for (int i = 0; i < 33; i++) {
            c.addAll(List.of("use", "tick 3"));
        }
        c.add("status");
        String out = run(c);
        // Exactly 32 insert sounds shows that the last use loaded nothing.
        assertEquals(32, count(out, "[sound] server anothergunmod:magazine_insert"), out);
        assertTrue(out.contains("cooldown anothergunmod:small_magazine 3"), out);
        assertTrue(out.contains("slot 2: 1 anothergunmod:small_bullet (Small Bullet)\n  slot 3: 1 anothergunmod:"
                + "small_magazine"), out);

        // With no bullet, the first use passes without loading. With a bullet in the offhand, the
        // second use loads it, and the third use falls within the cooldown.
        out = Host.run("hold anothergunmod:big_magazine", "use", "offhand anothergunmod:small_bullet", "use", "use");
        assertTrue(out.contains("big_magazine: client PASS, server PASS"), out);
        assertEquals(1, count(out, "magazine_insert"), out);
        assertTrue(out.contains("big_magazine is on cooldown"), out);
    }

    @Test
    void autoGunAttachesTheFullestSmallMagazineFiresEveryFiveTicksAndEjectsIt() {
        // The slot 1 magazine gets 2 bullets and the slot 2 one gets 3, so the gun should pick the
        // slot 2 magazine as the fuller.
        List<String> c = loaded("small_magazine", 1, 2);
        c.addAll(loaded("small_magazine", 2, 3));
        // Using the gun before any reload must not fire. After the reload, use 6 fires at ticks 0
        // and 5, leaving 1 of 3 rounds, and the second reload puts that magazine back in slot 2.
        c.addAll(List.of("slot 4", "hold anothergunmod:auto_gun", "use 5", "key reload", "tick 21", "status",
                "use 6", "tick 10", "key reload", "tick 21", "status", "use 5"));
        // parts[0] runs up to the first status, parts[1] from it through the second, and parts[2]
        // holds the rest.
        String[] parts = run(c).split("> status");
        assertFalse(parts[0].contains("anothergunmod:auto_gun 5"), parts[0]);
        assertTrue(parts[1].contains("ammo_container={list: [3 x {id: anothergunmod:small_bullet, count: 1}], "
                + "capacity: 32}"), parts[1]);
        assertTrue(parts[1].contains("magazine_attached=true"), parts[1]);
        assertFalse(parts[1].contains("slot 2: 1 anothergunmod:small_magazine"), parts[1]);
        assertEquals(2, count(parts[1], "cooldown anothergunmod:auto_gun 5"), parts[1]);
        assertTrue(parts[2].contains("slot 2: 1 anothergunmod:small_magazine (Small Magazine) [anothergunmod:"
                + "ammo_container={list: [{id: anothergunmod:small_bullet, count: 1}], capacity: 32}]"), parts[2]);
        assertTrue(parts[2].contains("magazine_attached=false"), parts[2]);
        assertTrue(parts[2].contains("auto_gun: client PASS, server PASS"), parts[2]);

        // In the second scenario, tubes are given before the second reload, and the ejected
        // magazine is expected to be dropped.
        c = loaded("small_magazine", 1, 1);
        c.addAll(List.of("slot 4", "hold anothergunmod:auto_gun", "key reload", "tick 21",
                "give anothergunmod:tube 288", "key reload", "tick 21"));
        assertTrue(run(c).contains("[item] server Dev drops 1 anothergunmod:small_magazine"));
    }

    @Test
    void machineGunPrefersALoadedBigMagazineAndEjectsEachAsItWentIn() {
        // A big magazine with 2 bullets sits in slot 1 and a small one with 3 in slot 2: the
        // machine gun takes the big one although it holds fewer.
        List<String> c = loaded("big_magazine", 1, 2);
        c.addAll(loaded("small_magazine", 2, 3));
        // After the two bullets are spent, the next two reloads leave the empty big magazine in
        // slot 1 and the small one attached. The last reload returns the small one to slot 2 with
        // its 3 rounds.
        c.addAll(List.of("slot 4", "hold anothergunmod:machine_gun", "key reload", "tick 25", "status", "use 12",
                "tick 10", "key reload", "tick 25", "key reload", "tick 25", "status", "key reload", "tick 25",
                "status"));
        String[] parts = run(c).split("> status");
        assertTrue(parts[1].contains("ammo_container={list: [2 x {id: anothergunmod:small_bullet, count: 1}], "
                + "capacity: 64}"), parts[1]);
        assertTrue(parts[1].contains("bigmagazine_attached=true"), parts[1]);
        assertEquals(2, count(parts[1], "cooldown anothergunmod:machine_gun 3"), parts[1]);
        assertTrue(parts[2].contains("slot 1: 1 anothergunmod:big_magazine (Big Magazine) [anothergunmod:"
                + "ammo_container={list: [], capacity: 64}]"), parts[2]);
        assertTrue(parts[2].contains("ammo_container={list: [3 x {id: anothergunmod:small_bullet, count: 1}], "
                + "capacity: 32}"), parts[2]);
        assertTrue(parts[2].contains("bigmagazine_attached=false"), parts[2]);
        assertTrue(parts[3].contains("slot 2: 1 anothergunmod:small_magazine (Small Magazine) [anothergunmod:"
                + "ammo_container={list: [3 x {id: anothergunmod:small_bullet, count: 1}], capacity: 32}]"), parts[3]);
    }

    @Test
    void modelsReadIsEmptyAndMagazineAttached() {
        List<String> c = loaded("small_magazine", 1, 1);
        c.addAll(loaded("big_magazine", 2, 1));
        // The extra unloaded magazines let the GUI frame show both loaded and plain models. Frames
        // then follow for the auto gun without and with a magazine, and for the machine gun with
        // the big one.
        c.addAll(List.of("give anothergunmod:small_magazine", "give anothergunmod:big_magazine", "slot 5",
                "hold anothergunmod:auto_gun", "frame", "key reload", "tick 21", "frame", "slot 6",
                "hold anothergunmod:machine_gun", "key reload", "tick 25", "frame"));
        // frames[1] to frames[3] follow the three frame commands; frames[0] is everything before
        // them.
        String[] frames = run(c).split("> frame");
        String gui = "[GUI] model anothergunmod:item/";
        assertTrue(frames[1].contains("small_magazine " + gui + "small_magazine_loaded "), frames[1]);
        assertTrue(frames[1].contains("big_magazine " + gui + "big_magazine_loaded "), frames[1]);
        // The trailing space in each expected text keeps the plain model name from also matching
        // the loaded one.
        assertTrue(frames[1].contains("small_magazine " + gui + "small_magazine "), frames[1]);
        assertTrue(frames[1].contains("big_magazine " + gui + "big_magazine "), frames[1]);
        assertTrue(frames[1].contains("[FIRST_PERSON_RIGHT_HAND] model anothergunmod:item/auto_gun "), frames[1]);
        assertTrue(frames[2].contains("[FIRST_PERSON_RIGHT_HAND] model anothergunmod:item/auto_gun_with_magazine "),
                frames[2]);
        assertTrue(frames[3].contains("[FIRST_PERSON_RIGHT_HAND] model anothergunmod:item/machine_gun_big_magazine "),
                frames[3]);
    }
}
