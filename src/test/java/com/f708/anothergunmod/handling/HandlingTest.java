/*
 * Exercises gun handling inside the game's class loader through Host.runInGame. play splits each
 * argument on "|", so the ZOMBIE and WALL presets expand into several lines. InGame echoes each
 * line with "> ", then either prints the held gun's spread or passes the line to Commands with
 * "%z" replaced by the newest non-player entity id. The cases read the echoed output by command
 * through Host.answer.
 */
package com.f708.anothergunmod.handling;

import static com.f708.anothergunmod.Host.answer;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;
import com.f708.anothergunmod.utils.GunUtils;

import java.util.Collections;
import java.util.stream.Stream;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

import standin.Commands;
import standin.Game;
import standin.Trace;

/** The handling jobs through the console host: blocking, bipod, scope, melee, anvil, tooltip and name colour. */
class HandlingTest {
    /** A sneaking player with a rifle, looking along +x at a zombie. */
    private static final String ZOMBIE = "hold anothergunmod:rifle|spawn zombie 2 64 0|look -90 0|sneak on";
    /** A rifle against a block at the legs, looking at it. */
    private static final String WALL = "hold anothergunmod:rifle|pos 0.5 64 0.5|look -90 0|block 1 64 0 stone";

    /**
     * Opens a fresh world and runs the lines ("|" parts lines) in the game: "%z" stands for the last
     * mob's id, "spread" prints the held gun's spread.
     */
    private static String play(String... parts) {
        return Host.runInGame(InGame.class,
                Stream.of(parts).flatMap(p -> Stream.of(p.split("\\|"))).toArray(String[]::new));
    }

    /** Runs in the game's class loader. */
    public static final class InGame {
        public static void run(String[] lines) {
            for (String line : lines) {
                Trace.out.println("> " + line);
                // Computed before each line, so "%z" names the newest non-player entity present
                // when that line runs, or -1 when there is none. Entity ids come from an
                // increasing counter, so the maximum is the latest spawned.
                int mob = Game.serverLevel.getAllEntities().stream().filter(e -> !(e instanceof Player))
                        .mapToInt(Entity::getId).max().orElse(-1);
                if (line.equals("spread")) {
                    Trace.out.printf("spread %.3f%n", GunUtils.getSpread(Game.serverPlayer,
                            Game.serverPlayer.getMainHandItem()));
                } else {
                    // Lines without "%z" pass through unchanged.
                    Commands.run(line.replace("%z", String.valueOf(mob)));
                }
            }
        }
    }


    @Test
    void sneakingWithARifleBlocksALethalHitThenLosesHalfItsDurability() {
        // A 25-point hit from the zombie would kill the 20-health player, so the sneaking rifle
        // holder blocks it.
        String out = play(ZOMBIE, "hurt 25 %z", "tick 1", "frame", "frame", "tick 17", "status", "tick 1", "status");
        String hurt = answer(out, "hurt 25 %z", 0);
        // The server relays the block, and the blocking player's camera shakes.
        assertTrue(hurt.contains("to_client anothergunmod:weapon_block_event"), out);
        assertFalse(answer(out, "frame", 1).contains("yaw 0.00 pitch 0.00 roll 0.00 (player"), out);
        assertTrue(hurt.contains("no damage, health 20.0 -> 20.0"), out);
        assertTrue(hurt.contains("minecraft:cooldown anothergunmod:rifle 20"), out);
        // The blocker is pushed away from the zombie, -1 along x since the zombie stands at +x,
        // and 0.3 up.
        assertTrue(hurt.contains("motion -1.000 0.300 0.000"), out);
        assertTrue(answer(out, "tick 1", 0).contains("server minecraft:entity.zombie.attack_iron_door"), out);
        // Durability stays full 18 ticks after the block, with the blocked_attack flag set. One
        // tick later the rifle drops from 342 to 171 and the flag clears.
        assertTrue(answer(out, "status", 0).contains("durability 342/342 [anothergunmod:blocked_attack=true"), out);
        assertTrue(answer(out, "status", 1).contains("durability 171/342 [anothergunmod:blocked_attack=false"), out);
    }

    @Test
    void bipodAtAWallSupportsTheGunAndStandingUpClearsIt() {
        // Sneaking against the wall supports the rifle, and its tooltip recoil falls from 20 to
        // 16. Switching to the machine gun first shows its unsupported recoil 15 and spread 0.030.
        // One tick later support applies, giving 3.0 and 0.010. Standing up clears support.
        String out = play(WALL, "sneak on", "tick 1", "status", "tooltip", "hold anothergunmod:machine_gun",
                "tooltip", "spread", "tick 1", "tooltip", "spread", "sneak off", "tick 1", "status");
        assertTrue(answer(out, "status", 0).contains("anothergunmod:is_supported=true"), out);
        assertTrue(answer(out, "status", 0).contains("anothergunmod:fortified_position"), out);
        assertTrue(answer(out, "tooltip", 0).contains("Recoil 16.0"), out);
        assertTrue(answer(out, "tooltip", 1).contains("Recoil 15.0"), out);
        assertTrue(answer(out, "tooltip", 2).contains("Recoil 3.0"), out);
        assertTrue(answer(out, "spread", 0).contains("spread 0.030"), out);
        assertTrue(answer(out, "spread", 1).contains("spread 0.010"), out);
        assertTrue(answer(out, "status", 1).contains("anothergunmod:is_supported=false"), out);
    }

    @Test
    void sneakingWithTheSpyglassRifleScopesAndStandingUpEndsIt() {
        // The 10 ticks before sneaking let attack strength recover, which the scope overlay needs,
        // as the last case shows.
        String out = play("hold anothergunmod:rifle_spyglass", "tick 10", "sneak on", "tick 1", "frame", "sneak off",
                "tick 1", "frame");
        String in = answer(out, "tick 1", 0);
        assertTrue(in.contains("minecraft:item.spyglass.use") && in.contains("to_client anothergunmod:scoping_data"), out);
        String frame = answer(out, "frame", 0);
        // Scoping turns on the cinematic camera and scales the field of view by 0.1, and standing
        // up restores 1.0.
        assertTrue(frame.contains("cinematic on") && frame.contains("(modifier 0.100)"), out);
        assertTrue(frame.contains("spyglass scope overlay"), out);
        assertTrue(answer(out, "tick 1", 1).contains("minecraft:item.spyglass.stop_using"), out);
        frame = answer(out, "frame", 1);
        assertTrue(frame.contains("cinematic off") && frame.contains("(modifier 1.000)"), out);
    }

    @Test
    void meleeCoolsTheGunAndAttacksAreCancelledWhileCoolingSprintingOrWithTheFlamethrower() {
        // Uses the zombie preset but standing, with 10 ticks for full strength. The order is: a
        // hit that sets a 5-tick cooldown, an immediate attack cancelled by it, a sprinting attack
        // cancelled, a plain attack landing, and the flamethrower cancelling.
        String out = play(ZOMBIE, "sneak off", "tick 10", "attack", "status", "attack", "tick 5", "sprint on", "attack",
                "sprint off", "attack", "hold anothergunmod:flame_thrower", "attack");
        assertTrue(answer(out, "attack", 0).contains("minecraft:cooldown anothergunmod:rifle 5"), out);
        // The pattern accepts 338 to 342, so the hit may cost 0 to 4 durability.
        assertTrue(answer(out, "status", 0).matches("(?s).*durability 3(3[89]|4[0-2])/342.*"), out);
        assertTrue(answer(out, "attack", 1).contains("Attack cancelled by the mod (no swing)"), out);
        assertTrue(answer(out, "attack", 2).contains("Attack cancelled by the mod (no swing)"), out);
        assertTrue(answer(out, "attack", 3).contains("Attack: Dev hits minecraft:zombie"), out);
        assertTrue(answer(out, "attack", 4).contains("Attack cancelled by the mod (no swing)"), out);
    }

    @Test
    void aRepairKitRepairsADamagedGunForFiveLevels() {
        // The blocked lethal hit halves the rifle's durability after the wait. The anvil then
        // pairs the rifle in slot 0 with the kit in slot 1.
        String out = play(ZOMBIE, "give anothergunmod:repair_kit", "hurt 25 %z", "tick 20", "anvil 0 1");
        assertTrue(answer(out, "anvil 0 1", 0).matches("(?s).*rifle \\(Rifle\\) durability 342/342.*, cost 5 levels.*"), out);
    }

    @Test
    void tooltipShowsTheGunsStatsFromTheLangFile() {
        String out = play("hold anothergunmod:rifle", "tooltip");
        // Exact match, so any change of wording, order or value in the tooltip fails it.
        assertTrue(answer(out, "tooltip", 0).equals("  Rifle\n  When in Main Hand:\n   Damage 12.0\n   Fire Rate 25\n"
                + "   Recoil 20.0\n"), out);
    }

    @Test
    void aHundredKillsGiveThreeGreenStarsAndAYellowNameForFiveLevels() {
        // A hundred zombies stand behind a one-block wall while the sneaking creative player fires
        // the machine gun for 1500 ticks.
        String zombies = String.join("|", Collections.nCopies(100, "spawn zombie 0.5 64 2.5"));
        String out = play("hold anothergunmod:machine_gun", "creative on", "pos 0.5 64 0.5", "look 0 0",
                "block 0 64 1 stone", "sneak on", zombies, "use 1500", "tooltip", "anvil 0 1 Betsy");
        // A hundred kills show three green stars, and the exact start of the tooltip is checked.
        assertTrue(answer(out, "tooltip", 0).startsWith("  Machine Gun [green]\n  ★★★\n  \n  Kills: 100\n  Owner: Dev\n"), out);
        String anvil = answer(out, "anvil 0 1 Betsy", 0);
        // Renaming at the anvil colours the name yellow at a cost of 5 levels.
        assertTrue(anvil.contains("custom_name={text: Betsy, color: yellow}], cost 5 levels"), out);
    }

    @Test
    void onlyALethalMobHitOnASneakingPlayerWithABlockingGunIsCancelled() {
        // Only a lethal hit is blocked, so 5 damage goes through (20 to 15). The revolver does not
        // block the lethal 25.
        String out = play(ZOMBIE, "hurt 5 %z", "hold anothergunmod:revolver", "hurt 25 %z");
        assertTrue(answer(out, "hurt 5 %z", 0).contains("hurt, health 20.0 -> 15.0"), out);
        assertTrue(answer(out, "hurt 25 %z", 0).contains(": hurt, health 15.0 -> 0.0"), out);
        // Neither the flamethrower nor standing up blocks. A shotgun in the offhand does block
        // against a wolf, with a 20-tick cooldown.
        out = play(ZOMBIE, "hold anothergunmod:flame_thrower", "hurt 25 %z");
        assertTrue(out.contains(": hurt, health 20.0 -> 0.0"), out);
        out = play(ZOMBIE, "sneak off", "hurt 25 %z");
        assertTrue(out.contains(": hurt, health 20.0 -> 0.0"), out);
        out = play("spawn wolf 2 64 0", "offhand anothergunmod:shotgun", "sneak on", "hurt 25 %z");
        assertTrue(out.contains("minecraft:cooldown anothergunmod:shotgun 20") && out.contains("no damage"), out);
    }

    @Test
    void theAnvilGivesNothingForAnUndamagedGunOrAnotherRightItem() {
        // The undamaged rifle with a kit gives nothing. After the rifle is damaged, pairing it
        // with the big bullet in slot 2 also gives nothing.
        String out = play(ZOMBIE, "give anothergunmod:repair_kit", "give anothergunmod:big_bullet", "anvil 0 1",
                "hurt 25 %z", "tick 20", "anvil 0 2");
        assertTrue(answer(out, "anvil 0 1", 0).contains("Anvil: no output"), out);
        assertTrue(answer(out, "anvil 0 2", 0).contains("Anvil: no output"), out);
    }

    @Test
    void noScopeBeforeFullAttackStrengthOrWithTheOtherHandFull() {
        // One tick after sneaking, strength is still low, so the cinematic camera is on but there
        // is no overlay. With a tube in the offhand, ten ticks later even the cinematic camera is
        // off.
        String out = play("hold anothergunmod:rifle_spyglass", "sneak on", "tick 1", "frame", "offhand anothergunmod:tube",
                "tick 10", "frame");
        assertFalse(answer(out, "frame", 0).contains("scope overlay"), out);
        assertTrue(answer(out, "frame", 0).contains("cinematic on"), out);
        assertTrue(answer(out, "frame", 1).contains("cinematic off"), out);
    }
}
