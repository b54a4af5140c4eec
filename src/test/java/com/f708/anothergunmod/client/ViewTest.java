/*
 * Drives whole game runs through Host and reads back the printed draw, camera, sound and particle
 * lines to check what the player sees. Each test chains console commands and then searches the
 * text with contains, with the lines helper or with Host.answer. When the output is split on ">
 * frame", index 0 is the setup and index n is the nth frame. Several tests turn creative on before
 * using a gun.
 */
package com.f708.anothergunmod.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The jobs of what the player sees, run through the console host's frames. */
class ViewTest {
    /** The lines of the output that contain the text. */
    static List<String> lines(String out, String text) {
        // Keeps the output order, so get(0) and get(1) are the first and second matches.
        return out.lines().filter(l -> l.contains(text)).toList();
    }

    @Test
    void gunInHandTakesItsPoseAndAnimationMoves() {
        String out = Host.run("hold anothergunmod:rifle", "frame", "sprint on", "frame");
        // Standing pose of the rifle, checked before sprinting starts.
        assertTrue(out.contains("rifle [FIRST_PERSON_RIGHT_HAND] model anothergunmod:item/rifle t=(0.560, -0.720, -0.920) r=(-15.1"), out);
        // The sprint pose, matched by its transform alone.
        assertTrue(out.contains("t=(0.560, -0.520, -1.120) r=(30.3, 7.7, 0.8)"), out);
        out = Host.run("creative on", "hold anothergunmod:revolver", "use", "tick", "frame", "wait 120", "frame");
        List<String> shots = lines(out, "revolver [FIRST_PERSON_RIGHT_HAND]");
        // The revolver must be drawn differently in the frame right after the shot and in the
        // frame after the wait, which shows the shot animation moves it.
        assertNotEquals(shots.get(0), shots.get(1), out);
        out = Host.run("offhand anothergunmod:revolver", "frame");
        // With a revolver in each hand, the right arm is drawn with its own first-person
        // transform.
        assertTrue(out.contains("first-person arm RIGHT t=(0.940, -0.612, -0.509) r=(-1.0"), out);
        // The offhand revolver gets a mirrored x and its own tilt.
        assertTrue(out.contains("[FIRST_PERSON_LEFT_HAND, left] model anothergunmod:item/revolver t=(-0.660, -0.520, -0.820) "
                + "r=(-10.0, 0.0, 0.0)"), out);
    }

    @Test
    void thirdPersonBodyShowsTheGunsArmPose() {
        String out = Host.run("key togglePerspective", "tick", "hold anothergunmod:rifle", "frame",
                "hold anothergunmod:revolver", "creative on", "use", "tick", "wait 100", "frame",
                "key togglePerspective", "key togglePerspective", "tick");
        // Third-person rifle: both arms raised, with the left arm moved forward.
        assertTrue(out.contains("rightArm pos=(-4.50, 2.00, 0.00) rot=(-100.000, -0.150, 0.050), leftArm pos=(4.00, 3.00, -3.00) rot=(-45.000, 45.000"), out);
        // The second draw of the player comes after the shot and the wait.
        String shot = lines(out, "[draw] player").get(1);
        // That draw must differ from the resting dual-revolver rotation of -1.5 while still
        // starting with -1.
        assertFalse(shot.contains("rightArm pos=(-5.00, 2.00, 0.00) rot=(-1.500, 0.000, 0.000)"), shot);
        assertTrue(shot.contains("rightArm pos=(-5.00, 2.00, 0.00) rot=(-1."), shot);
        out = Host.run("key togglePerspective", "tick", "lefthanded on", "hold anothergunmod:rifle", "frame");
        // Left-handed, the same rotation moves to the left arm, with x mirrored to 5.50.
        assertTrue(out.contains("leftArm pos=(5.50, 2.00, 0.00) rot=(-100.000, -0.150, 0.050)"), out);
    }

    @Test
    void ammoBarShowsRoundsLeft() {
        String out = Host.run("give anothergunmod:revolver", "frame", "give anothergunmod:small_bullet 12", "key reload",
                "tick 20", "key reload", "tick 20", "frame", "use", "tick", "frame", "creative on", "frame");
        String[] frames = out.split("> frame");
        // The first frame has no rounds loaded, so it has no fill in that colour.
        assertFalse(frames[1].contains("#FFFFD700"), frames[1]);
        // After two reloads, the fill runs from x 127 to 131.
        assertTrue(frames[2].contains("fill 127,232 z=200 to 131,233 z=200 color #FFFFD700"), frames[2]);
        // One shot later, the fill is shorter, ending at 129.
        assertTrue(frames[3].contains("fill 127,231 z=200 to 129,232 z=200 color #FFFFD700"), frames[3]);
        // In creative, the bar is drawn wider, to 140, in another colour.
        assertTrue(frames[4].contains("fill 127,231 z=200 to 140,232 z=200 color #FF8B00FF"), frames[4]);
    }

    @Test
    void crosshairFollowsTheGun() {
        String out = Host.run("hold anothergunmod:revolver", "frame", "hold anothergunmod:rifle_spyglass", "frame",
                "sneak on", "frame");
        String[] frames = out.split("> frame");
        // The revolver has its own crosshair texture, drawn at a fixed spot and size.
        assertTrue(frames[1].contains("blit anothergunmod:textures/gui/revolver_crosshair.png at 205,112 size 16x16"), out);
        // The spyglass rifle shows an empty texture until the player sneaks.
        assertTrue(frames[2].contains("textures/gui/empty.png"), out);
        assertTrue(frames[3].contains("textures/gui/sniper_crosshair.png"), out);
        // The vanilla crosshair layer must be cancelled, and no texture may print as MISSING.
        assertTrue(out.contains("gui layer minecraft:crosshair cancelled by a mod") && !out.contains("MISSING"), out);
    }

    @Test
    void guiModelsComeFromTheMixin() {
        String out = Host.run("give anothergunmod:rifle", "give anothergunmod:machine_gun", "give anothergunmod:flame_thrower",
                "frame");
        // Every one of these GUI models must appear among the inventory's items.
        for (String m : List.of("rifle_gui", "machine_gun_gui", "flame_thrower_gui", "indicator_gui0", "gui_activated")) {
            assertTrue(out.contains("[GUI] model anothergunmod:item/" + m + " "), m + "\n" + out);
        }
        assertFalse(out.contains("missing"), out);
        out = Host.run("hold anothergunmod:rifle", "key drop", "tick", "hold anothergunmod:shotgun", "key drop", "tick",
                "frame");
        // A dropped gun lying on the ground uses its GUI model too.
        assertTrue(out.contains("[GROUND] model anothergunmod:item/rifle_gui "), out);
        assertTrue(out.contains("[GROUND] model anothergunmod:item/shotgun_gui "), out);
    }

    @Test
    void recoilTurnsThePitchUpLessWhenCrouchingAndFlamesShakeTheCamera() {
        String out = Host.run("creative on", "hold anothergunmod:revolver", "use", "tick", "frame", "tick", "frame", "tick",
                "frame", "sneak on", "look 0 0", "tick 20", "use", "tick", "frame", "tick", "frame", "tick", "frame");
        // Standing recoil reaches a pitch of -15.
        assertTrue(out.contains("pitch -15.00 roll 0.00 (player yaw"), out);
        // Crouching, the pitch reaches -10.5, which is 0.7 of the standing value.
        assertTrue(out.contains("pitch -10.50 roll 0.00 (player yaw"), out);
        out = Host.run("creative on", "hold anothergunmod:flame_thrower", "use", "tick", "frame", "frame");
        // get(1) is the second camera line, from the second frame. A flamethrower leaves it off
        // zero.
        assertFalse(lines(out, "[camera] FIRST_PERSON").get(1).contains("yaw 0.00 pitch 0.00 roll 0.00"), out);
        // A machine gun firing every 2 ticks starts each recoil before the last one has ended.
        List<String> c = new ArrayList<>(List.of("op on", "screen config", "type 24 2", "click Save", "creative on",
                "hold anothergunmod:machine_gun"));
        for (int i = 0; i < 4; i++) {
            // Each shot holds use for 1 and draws a half-tick frame and a full frame. Four shots
            // stack recoil.
            c.addAll(List.of("use 1 hold", "frame 0.5", "frame"));
        }
        // Reset then Save writes the defaults back, which undoes field 24.
        c.addAll(List.of("screen config", "click Reset", "click Save"));
        out = Host.run(c.toArray(String[]::new));
        float last = 0;
        for (String line : lines(out, "[camera] FIRST_PERSON")) {
            // The greedy .* picks the last " pitch " on the line, the one followed by the closing
            // parenthesis.
            float pitch = Float.parseFloat(line.replaceAll(".* pitch (-?[\\d.]+)\\)$", "$1"));
            // Starting from 0, every pitch must be at or below the one before it.
            assertTrue(pitch <= last, out);
            last = pitch;
        }
        // Four stacked shots end at -30.
        assertTrue(last == -30.0f, out);
    }

    @Test
    void shotParticlesLiveThroughTheirProviders() {
        // The two stone blocks stand in the bullet's path so that it hits something.
        String out = Host.run("creative on", "hold anothergunmod:rifle", "block 0 65 6 stone", "block -1 65 6 stone", "use",
                "tick 2", "frame", "tick", "frame");
        // Smoke starts near the player's gun, at a fixed point.
        assertTrue(out.contains("live anothergunmod:muzzle_smoke MuzzleSmokeParticle at (-0.22, 65.32"), out);
        // The trail lives one tick: the frame after the bullet's tick shows it new.
        assertTrue(Host.answer(out, "frame", 0).matches("(?s).*live anothergunmod:bullet_trail [^\n]* age 0/1 .*"), out);
        // Some particle is at age 2 of 20 with alpha 0.50 in these frames.
        assertTrue(out.contains("age 2/20 alpha 0.50"), out);
        assertTrue(out.contains("live anothergunmod:spark_particle SparkParticle"), out);
        // Sparks must be drawn with their sprite.
        assertTrue(out.contains("sprite anothergunmod:spark_particle"), out);
    }

    @Test
    void modEntitiesAreDrawnByTheirRenderers() {
        // The two runs are joined, so the checks below search both worlds' output at once.
        String out = Host.run("spawn anothergunmod:mami_rifle 0 65 3", "spawn anothergunmod:flame_jet 0 65 2", "frame 0.9")
                + Host.run("creative on", "hold anothergunmod:rifle", "use", "tick", "frame");
        assertTrue(out.contains("with MamiRifleRenderer texture anothergunmod:textures/item/rifle.png"), out);
        assertTrue(out.contains("model anothergunmod:item/rifle layer cutout"), out);
        assertTrue(out.contains("with FlameJetRenderer") && out.contains("with BulletRenderer"), out);
        // No renderer may print an error.
        assertFalse(out.contains("Error"), out);
    }

    @Test
    void anotherPlayersShotIsHeardByDistance() {
        String out = Host.run("player Bob 10 64 0", "as Bob creative on", "as Bob hold anothergunmod:revolver",
                "as Bob use", "tick", "frame", "as Bob pos 100 64 0", "tick 20", "as Bob use", "tick", "as Bob pos 300 64 0",
                "tick 20", "as Bob use", "tick");
        // At 10 blocks, the close shot sound plays at volume 0.84.
        assertTrue(out.contains("[sound] client anothergunmod:revolver_shoot at 10.00 64.00 0.00 vol 0.84 pitch 1.00 attenuation none"), out);
        // At 100 blocks, the far shot sound plays instead, at 0.44.
        assertTrue(out.contains("[sound] client anothergunmod:far_gun_shot at 100.00 64.00 0.00 vol 0.44"), out);
        assertFalse(out.contains("(silent"), out);
        // Exactly two client sounds: the shot at 300 blocks plays nothing.
        assertTrue(lines(out, "[sound] client").size() == 2, out);
        // The smoke leaves Bob's gun, as the client knew Bob at his place from the first tick.
        assertTrue(out.contains("live anothergunmod:muzzle_smoke MuzzleSmokeParticle at (9.78, 65.32"), out);
    }

    @Test
    void anotherPlayersReloadFadesBetweenEightAndSixteenBlocks() {
        List<String> lines = new ArrayList<>(List.of("player Bob 6 64 0", "as Bob hold anothergunmod:revolver",
                "as Bob give anothergunmod:small_bullet 9"));
        // Bob reloads at x 6, 12 and 20. Each reload gets a tick to settle the move and 30 ticks
        // to play.
        for (int x : new int[] {6, 12, 20}) {
            lines.addAll(List.of("as Bob pos " + x + " 64 0", "tick", "as Bob key reload", "tick 30"));
        }
        String out = Host.run(lines.toArray(String[]::new));
        // At 6, the reload sound is at full volume.
        assertTrue(out.contains("[sound] client anothergunmod:revolver_spin at 6.00 64.00 0.00 vol 1.00"), out);
        // At 12, halfway from 8 to 16, it is at volume 0.50.
        assertTrue(out.contains("[sound] client anothergunmod:revolver_spin at 12.00 64.00 0.00 vol 0.50"), out);
        // At 20, past 16, nothing plays.
        assertFalse(out.contains("revolver_spin at 20.00"), out);
    }
}
