package com.f708.anothergunmod.nami;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;
import com.f708.anothergunmod.data.ModDataComponents;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Commands;
import standin.Game;

/**
 * Soul of Mosin through the console host: its screen, summoning, volleys, putting it away, the
 * client side and the tooltip, then the volley rate rules.
 */
class MamiRifleTest {
    private static final String RIFLE = "anothergunmod:mami_rifle at";
    private static final String BATCH = "[packet] to_client anothergunmod:mami_rifle_batch_shoot";
    private static final String FIRED = "[particle] server minecraft:item 1 anothergunmod:rifle";

    /** Holds the item, picks a formation and a limit on its screen, then closes it. */
    private static String[] with(String formation, String limit, String... then) {
        List<String> c = new ArrayList<>(List.of("hold anothergunmod:soul_of_mosin", "sneak on", "use",
                "click " + formation, "click " + limit, "click Done", "sneak off"));
        c.addAll(List.of(then));
        return c.toArray(String[]::new);
    }

    private static int count(String out, String what) {
        return out.split(java.util.regex.Pattern.quote(what), -1).length - 1;
    }

    /** At the last status, the largest z (toward where Dev looks at yaw 0) of a rifle near Dev. */
    private static double farthestAhead(String out) {
        return out.substring(out.lastIndexOf("> status")).lines().filter(l -> l.contains(RIFLE))
                .map(l -> l.split(" ")).filter(p -> Math.abs(Double.parseDouble(p[4])) < 10)
                .mapToDouble(p -> Double.parseDouble(p[6])).max().orElseThrow();
    }

    /** The rifles fired after each volley packet, in order. */
    private static List<Integer> salvos(String out) {
        List<Integer> sizes = new ArrayList<>();
        String[] parts = out.split(java.util.regex.Pattern.quote(BATCH));
        for (int i = 1; i < parts.length; i++) {
            sizes.add(count(parts[i], FIRED));
        }
        return sizes;
    }

    @Test
    void screenSetsTheChoiceAndALowerLimitRemovesExtraRifles() {
        String out = Host.run(with("Circle", "20", "use 200", "tick 1", "status", "sneak on", "use", "frame",
                "click 10", "tick 1", "status"));
        assertTrue(out.contains("[Circle], [Line Behind], [Both Sides], [Gate of Babylon], [10], [20], [50]"), out);
        assertEquals(3, count(out, "[packet] to_server anothergunmod:mami_config"), out);
        assertTrue(out.contains("[draw] fill 216,63 to 340,87 color #80AA00FF"), out);
        String[] parts = out.split("> status");
        assertEquals(20, count(parts[1], RIFLE), out);
        assertEquals(10, count(parts[2], RIFLE), out);
        assertEquals(10, count(parts[1].split("> click 10")[1], FIRED), out);
        assertTrue(parts[2].contains("mami_formation=CIRCLE, anothergunmod:mami_limit=TEN"), out);
    }

    @Test
    void holdingUseInTheCircleSummonsUpToTheLimitAndNeverFires() {
        String out = Host.run("hold anothergunmod:soul_of_mosin", "use 100", "tick 1", "status", "tick 20", "status");
        assertEquals(10, count(out, "[sound] server minecraft:block.end_portal_frame.fill"), out);
        assertFalse(out.contains(BATCH), out);
        String[] parts = out.split("> status");
        assertEquals(10, count(parts[1], RIFLE), out);
        String first = parts[1].lines().filter(l -> l.contains(RIFLE)).findFirst().orElseThrow();
        String later = parts[2].lines().filter(l -> l.contains(RIFLE)).findFirst().orElseThrow();
        assertFalse(first.equals(later), out);
        // A ring of radius 3.5 just above the feet (70% of the height, 1 down, the sway 0.1 down).
        parts[1].lines().filter(l -> l.contains(RIFLE)).map(l -> l.split(" ")).forEach(p -> {
            assertEquals("64.16", p[5], out);
            double r = Math.hypot(Double.parseDouble(p[4]), Double.parseDouble(p[6]));
            assertTrue(r > 3.2 && r < 3.8, out);
        });
    }

    /** Bob joins before the first tick, so his tick count is Dev's; his rifles leave Dev's line behind Dev. */
    @Test
    void anotherPlayersRiflesLeaveTheLineBehindItsOwner() {
        String out = Host.run(with("Line Behind", "10", "player Bob 30 64 0", "as Bob look 180 0",
                "as Bob hold anothergunmod:soul_of_mosin", "as Bob use 20", "look 0 0", "use 20", "tick 10", "status"));
        assertTrue(farthestAhead(out) < 0.5, out);
    }

    /** The Gate of Babylon's arc stands behind the player, as the line behind does. */
    @Test
    void gateOfBabylonStandsBehindThePlayer() {
        String out = Host.run(with("Gate of Babylon", "10", "look 0 0", "use 20", "tick 10", "status"));
        assertTrue(farthestAhead(out) < 0.5, out);
    }

    /** A second Soul of Mosin in another slot leaves the held one's rifles alone. */
    @Test
    void aSecondSoulOfMosinInTheInventoryKeepsTheRifles() {
        String out = Host.run("hold anothergunmod:soul_of_mosin", "give anothergunmod:soul_of_mosin", "use 30", "status");
        assertEquals(4, count(out.split("> status")[1], RIFLE), out);
    }

    @Test
    void aRifleInsideASuffocatingBlockIsDropped() {
        String out = Host.run("hold anothergunmod:soul_of_mosin", "block 3 64 0 stone", "use 3", "status");
        assertEquals(1, count(out, "[sound] server minecraft:block.end_portal_frame.fill"), out);
        assertEquals(0, count(out, RIFLE), out);
    }

    @Test
    void volleyShootsHurtsTheZombieAndTellsNearClients() {
        String out = Host.run(with("Line Behind", "10", "player Near 3 64 0", "player Far 200 64 0",
                "spawn minecraft:zombie -2.1 64 8", "use 60"));
        assertTrue(out.matches("(?s).*\\[health\\] server minecraft:zombie#\\d+ 20 -> 8 \\(anothergunmod.bullet, 12\\).*"), out);
        assertTrue(out.contains(BATCH + " (to Near, no client here)"), out);
        assertFalse(out.contains("(to Far"), out);
        for (String s : new String[] {"muzzle_smoke", "casing_big", "rifle_shot"}) {
            assertTrue(out.contains("client anothergunmod:" + s), out);
        }
        // The fired rifle's slot is filled again after the shot.
        String afterShot = out.split(java.util.regex.Pattern.quote(FIRED))[1];
        assertTrue(afterShot.contains("[sound] server minecraft:block.end_portal_frame.fill"), out);
    }

    /** Runs in the game's class loader: "formation <name> <formation>" is what that player's screen sends. */
    public static final class InGame {
        public static void run(String[] lines) {
            for (String line : lines) {
                String[] w = line.split(" ");
                if (w[0].equals("formation")) {
                    Game.OTHERS.get(w[1]).getMainHandItem().set(ModDataComponents.MAMI_FORMATION, w[2]);
                } else {
                    Commands.run(line);
                }
            }
        }
    }

    /** A volley as far away as a distant gun shot is heard plays the distant shot. */
    @Test
    void aVolleyHundredBlocksAwayIsHeardAsTheDistantShot() {
        String out = Host.runInGame(InGame.class, "player Bob 100 64 0", "as Bob hold anothergunmod:soul_of_mosin",
                "formation Bob LINE_BACK", "as Bob use 60");
        assertTrue(out.contains(BATCH), out);
        assertTrue(out.contains("[sound] client anothergunmod:far_gun_shot"), out);
        assertFalse(out.contains("(silent"), out);
    }

    @Test
    void puttingTheItemAwayRemovesEveryRifle() {
        String out = Host.run("hold anothergunmod:soul_of_mosin", "use 40", "slot 1", "tick 1", "status");
        assertEquals(5, count(out, FIRED), out);
        assertEquals(0, count(out.split("> slot 1")[1], RIFLE), out);
    }

    @Test
    void riflesTickOnTheClientAndAreDrawnByTheirRenderer() {
        String out = Host.run("hold anothergunmod:soul_of_mosin", "use 30", "frame");
        assertTrue(out.contains("[particle] client minecraft:portal"), out);
        assertTrue(out.contains("with MamiRifleRenderer texture anothergunmod:textures/item/rifle.png"), out);
        assertTrue(out.contains("[draw] model anothergunmod:item/rifle layer cutout"), out);
    }

    @Test
    void tooltipSaysCreativeOnlyAndTheSneakHint() {
        String out = Host.run("hold anothergunmod:soul_of_mosin", "tooltip");
        assertTrue(out.contains("  Soul of Mosin\n  CREATIVE ONLY\n  Sneak and use to configure"), out);
    }

    /** Limit 10 gives 5 shots a second; each gap is refilled first, so a shot comes every 5 ticks. */
    @Test
    void tenRiflesFireOneAtATimeEveryFiveTicks() {
        String out = Host.run(with("Line Behind", "10", "use 60", "use 40")).split("> use 40")[1];
        assertEquals(List.of(1, 1, 1, 1, 1, 1, 1, 1), salvos(out), out);
    }

    /** A rifle fired in a volley comes back to its slot a second later, also once the hold ends. */
    @Test
    void aVolleyRifleComesBackASecondAfterItFired() {
        String[] parts = Host.run(with("Line Behind", "10", "use 60", "use 40", "tick 5", "status", "tick 20", "status"))
                .split("> status");
        assertEquals(9, count(parts[1], RIFLE), parts[1]);
        assertEquals(10, count(parts[2], RIFLE), parts[2]);
    }

    /** Twenty ready rifles fire in salvos of 3; with fewer ready the salvo drops to one. */
    @Test
    void salvoSizeFollowsTheReadyRifles() {
        String out = Host.run(with("Line Behind", "20", "use 150", "tick 5", "use 20"));
        List<Integer> sizes = salvos(out.split("> use 20")[1]);
        assertEquals(3, sizes.getFirst(), sizes.toString());
        assertEquals(1, sizes.get(1), sizes.toString());
    }
}
