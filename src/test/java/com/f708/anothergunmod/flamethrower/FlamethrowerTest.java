/*
 * Exercises the flamethrower end to end through Host.run, which takes console commands and returns
 * the printed output that every assertion searches as text. Most cases start from fuelled, which
 * holds the flamethrower, gives two blaze rods and reloads once, so one rod's worth of fuel is
 * loaded and one rod stays in the inventory. count tallies raw occurrences of a text. hitTicks
 * replays a setup one tick at a time and records when jet damage lines appear, so the timing rules
 * can be checked by the gaps between hits.
 */
package com.f708.anothergunmod.flamethrower;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** The flamethrower's jobs, then the jet's rules, run through the console host. */
class FlamethrowerTest {
    /**
     * The damage source and amount printed at the end of a jet's damage line. It is matched with
     * both contains and endsWith, so a change in either printed value breaks several cases at
     * once.
     */
    private static final String JET_HIT = "(anothergunmod.flamethrower, 0.10)";

    /** Runs the commands after holding the flamethrower with one rod of fuel and one rod to spare. */
    private static String fuelled(String... more) {
        // The tick 1 before the reload key and the tick 25 after it give the reload time to finish
        // before the caller's commands run.
        return Host.run(Stream.concat(Stream.of("hold anothergunmod:flame_thrower", "give minecraft:blaze_rod 2",
                "tick 1", "key reload", "tick 25"), Stream.of(more)).toArray(String[]::new));
    }

    private static int count(String out, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
        // counts, and pieces minus one is the number of matches. For example, "xAyA" split on "A"
        // gives x, y and an empty piece, so 2. Pattern.quote keeps brackets and dots in the text
        // literal.
        return out.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void reloadAddsOneRodOfFuelUpToTheFull() {
        // Five rods and five reloads. Each reload turns one rod into 25 units, so the first status
        // shows 25 and four reloads reach the full 100. The fifth reload is refused, which leaves
        // one rod in slot 1.
        String out = Host.run("hold anothergunmod:flame_thrower", "give minecraft:blaze_rod 5", "tick 1",
                "key reload", "tick 25", "status", "key reload", "tick 25", "key reload", "tick 25",
                "key reload", "tick 25", "key reload", "tick 25", "status");
        assertTrue(out.contains("list: [25 x {id: minecraft:blaze_rod"), out);
        assertTrue(out.contains("list: [100 x {id: minecraft:blaze_rod"), out);
        assertTrue(out.contains("slot 1: 1 minecraft:blaze_rod"), out);
    }

    @Test
    void fireBurnsTheZombieAndShowsOnTheShootersClient() {
        // Twenty held ticks at a zombie 3 blocks along z. The loaded 25 units drop to 4, the
        // zombie takes jet and burning damage, and the shooter's client shows flame particles and
        // a widened field of view.
        String out = fuelled("spawn zombie 0 64 3", "look 0 0", "use 20 hold", "frame", "frame", "status");
        assertTrue(out.contains("[sound] server anothergunmod:flamethrower_start"), out);
        assertTrue(out.contains("list: [4 x {id: minecraft:blaze_rod"), out);
        assertTrue(out.contains("[health] server minecraft:zombie#"), out);
        assertTrue(out.contains(JET_HIT) && out.contains("(onFire, "), out);
        assertTrue(out.contains("[particle] client anothergunmod:flame_puff"), out);
        assertTrue(out.contains("[camera] fov 91.0 (modifier 1.300)"), out);
        // Two frames were drawn, so fewer than two neutral-roll lines means at least one frame
        // rolled the camera while firing.
        assertTrue(count(out, "roll 0.00 (player") < 2, out);
    }

    @Test
    void shieldBlocksTheJetAndWears() {
        // Bob raises an offhand shield 3 blocks ahead while Dev fires for 3 ticks, and Bob's
        // health must stay unchanged.
        String out = fuelled("player Bob 0 64 3", "as Bob offhand minecraft:shield", "as Bob use 5 hold", "use 3",
                "tick 30", "as Bob status");
        assertFalse(out.contains("[health] server Bob"), out);
        String shield = "slot 40: 1 minecraft:shield (item.minecraft.shield) durability ";
        // Reads the number before the slash that follows the shield's durability label.
        int left = Integer.parseInt(out.substring(out.indexOf(shield) + shield.length()).split("/")[0]);
        // 336 is the full shield durability shown. The loss must be positive and a multiple of 5,
        // so 331 or 326 pass but 335 fails.
        assertTrue(left < 336 && (336 - left) % 5 == 0, out);
    }

    @Test
    void firesUnderWater() {
        // Water in both the feet and head blocks puts the shooter fully under water. Firing still
        // spends fuel, from 25 units down to 21 after 3 ticks, and shows bubbles.
        String out = fuelled("block 0 64 0 water", "block 0 65 0 water", "use 3", "status");
        assertTrue(out.contains("[particle] client minecraft:bubble"), out);
        assertTrue(out.contains("list: [21 x {id: minecraft:blaze_rod"), out);
    }

    /**
     * The end sound is server work: it plays at the end of the second server tick after the
     * release, after Bob's shot of that tick.
     */
    @Test
    void releaseCoolsDownAndEndsOrEjects() {
        // Bob stands at x 5 in creative with his own flamethrower, so his sounds are located at
        // 5.00 and kept apart from Dev's.
        String out = fuelled("player Bob 5 64 0", "as Bob creative on", "as Bob hold anothergunmod:flame_thrower",
                "use 2", "as Bob use 2");
        assertTrue(out.contains("cooldown anothergunmod:flame_thrower 50"), out);
        // Keeps only the output after Bob's use command, so the order check looks at his release
        // alone.
        String ticks = out.split("> as Bob use 2")[1];
        assertTrue(ticks.lastIndexOf("flamethrower_start at 5.00") < ticks.indexOf("[sound] server anothergunmod:flamethrower_end"), out);
        // Holding for 30 ticks runs past the loaded fuel. The release then ejects instead of
        // playing the end sound, with the same 50-tick cooldown.
        out = fuelled("use 30").split("> use 30")[1];
        assertTrue(out.contains("cooldown anothergunmod:flame_thrower 50"), out);
        assertTrue(out.contains("[sound] server anothergunmod:flamethrower_eject"), out);
        assertFalse(out.contains("flamethrower_end"), out);
    }

    @Test
    void reloadAfterFiringExplodes() {
        // Firing, waiting and then reloading makes the gun explode at the shooter. The result is
        // radius 1.5, Dev down from 20 to 5.65, a 180-tick cooldown, 104 of 2452 durability lost
        // and the fuel emptied.
        String out = fuelled("spawn zombie 1 64 0", "use 3", "tick 50", "key reload", "tick 2", "status");
        assertTrue(out.contains("[particle] client anothergunmod:flame_puff"), out);
        assertTrue(out.contains("[explosion] server at 0.00 64.80 0.00 radius 1.5"), out);
        assertTrue(out.contains("[health] server Dev 20 -> 5.65 (explosion"), out);
        assertTrue(out.contains("cooldown anothergunmod:flame_thrower 180"), out);
        assertTrue(out.contains("durability 2348/2452"), out);
        assertTrue(out.contains("list: [], capacity: 100"), out);
        assertTrue(out.contains("has made the advancement [anothergunmod:flamethrowerblow]"), out);
    }

    @Test
    void slowFallingFlightPushesAgainstTheLook() {
        // Looking 30 degrees down under slow falling, five ticks of firing push the player
        // backward along z (-0.035), to z -0.29, with health still 20.
        String out = fuelled("effect slow_falling 100", "look 0 30", "use 5", "status");
        assertTrue(out.contains("motion 0.000 -0.058 -0.035"), out);
        assertTrue(out.contains("Player Dev: health 20.0/20.0 at 0.00 64.00 -0.29"), out);
        assertTrue(out.contains("has made the advancement [anothergunmod:flamethrowerfly]"), out);
    }

    @Test
    void tooltipShowsActivatedOnlyAfterFiring() {
        String out = fuelled("tooltip", "use 0", "tick 1", "tooltip");
        // One "Activated" line appears over both tooltips, and it comes after the use, so the
        // first tooltip had none.
        assertEquals(1, count(out, "  Activated"), out);
        assertTrue(out.indexOf("Activated") > out.indexOf("> use 0"), out);
    }

    @Test
    void reloadWithoutRodsAddsNoFuel() {
        // With no rods to draw on, the reload adds no fuel container. With no firing before it, it
        // causes no explosion.
        String out = Host.run("hold anothergunmod:flame_thrower", "tick 1", "key reload", "tick 25", "status");
        assertFalse(out.contains("ammo_container="), out);
        assertFalse(out.contains("[explosion]"), out);
    }

    /** The ticks, one at a time after the commands, on which the jet hurt something. */
    private static List<Integer> hitTicks(String... commands) {
        // 31 single ticks cover a jet's 30-tick life plus one.
        String[] all = Stream.concat(Stream.of(commands), Stream.generate(() -> "tick 1").limit(31)).toArray(String[]::new);
        List<Integer> hits = new ArrayList<>();
        int tick = 0;
        for (String line : fuelled(all).split("\n")) {
            // The "tick 1" in fuelled's own setup is counted too, so every index is shifted by
            // one. Only the gaps between hits are checked.
            tick += line.equals("> tick 1") ? 1 : 0;
            if (line.endsWith(JET_HIT)) {
                hits.add(tick);
            }
        }
        return hits;
    }

    /** One jet hurts every 5 ticks when its shooter stands at the target, every 10 from afar. */
    @Test
    void jetHitsMoreOftenWhenTheShooterIsNear() {
        List<Integer> far = hitTicks("spawn wolf 0 64 4", "use 0");
        List<Integer> near = hitTicks("spawn wolf 0 64 4", "use 0", "pos 0 64 4");
        // Far hits must be evenly 10 ticks apart. For example, hits at ticks 4, 14 and 24 give 24
        // - 4 = 20 = 10 × 2. A single hit passes, since the gap is then 0.
        assertTrue(!far.isEmpty() && far.getLast() - far.getFirst() == 10 * (far.size() - 1), "" + far);
        // Near hits need at least three with a 5-tick step, so a single interval cannot satisfy
        // it.
        assertTrue(near.size() >= 3 && near.getLast() - near.getFirst() == 5 * (near.size() - 1), "" + near);
    }

    /** Jets passing over a low wall do not hurt the wolf hidden behind it; in the open they do. */
    @Test
    void jetSparesWhatTheFiringPointCannotSee() {
        // The shooter stands on a stone block at y 65, with the wolf 3 blocks ahead on the ground.
        String[] setup = {"block 0 64 0 stone", "pos 0 65 0", "spawn wolf 0 64 3"};
        String open = fuelled(Stream.concat(Stream.of(setup), Stream.of("use 10", "tick 25")).toArray(String[]::new));
        // Two more stone blocks just short of the wolf make the low wall. The status at tick 10
        // shows the jet was fired.
        String hidden = fuelled(Stream.concat(Stream.of(setup), Stream.of("block 0 64 2 stone", "block -1 64 2 stone",
                "use 10", "tick 10", "status", "tick 15")).toArray(String[]::new));
        assertTrue(open.contains(JET_HIT), open);
        assertTrue(hidden.contains("anothergunmod:flame_jet at"), hidden);
        assertFalse(hidden.contains(JET_HIT), hidden);
    }

    /** A jet lives 30 ticks in the air, but ends at once in water or in a block that suffocates. */
    @Test
    void waterAndBlocksEndTheJet() {
        // On a pillar, so a jet sent slightly down does not meet the ground within its life.
        String air = fuelled("block 0 79 0 stone", "pos 0 80 0", "use 0", "tick 10", "status", "tick 21", "status");
        // A jet starts half a block behind the shooter at 0.72 height, in block 0 64 -1.
        String water = fuelled("block 0 64 -1 water", "use 0", "tick 1", "status");
        String wall = fuelled("block 0 64 -1 stone", "use 0", "tick 1", "status");
        // The air jet is listed at the tick-10 status and gone at the tick-31 one, so it appears
        // exactly once.
        assertEquals(1, count(air, "anothergunmod:flame_jet at"), air);
        assertFalse(water.contains("anothergunmod:flame_jet at"), water);
        assertFalse(wall.contains("anothergunmod:flame_jet at"), wall);
    }
}
