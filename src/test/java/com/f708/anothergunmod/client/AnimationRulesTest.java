/*
 * Checks the rules that animations and the camera rely on, in two ways: direct calls into the
 * easing curves and into the animation data's clock, and scripted game runs through Host. For the
 * game runs, the printed output is split on the frame command and each frame is matched against
 * fixed arm and item transforms. Frame n is the output of the nth frame command, so adding or
 * removing a frame command shifts every index after it.
 */
package com.f708.anothergunmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;
import com.f708.anothergunmod.core.WeaponAnimationManager.WeaponAnimationData;
import com.f708.anothergunmod.core.enums.AnimationType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.utils.EasingFunctions;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.InteractionHand;

import org.junit.jupiter.api.Test;

/** The rules the animations and the camera rest on: easing, progress and the order poses are chosen in. */
class AnimationRulesTest {
    /**
     * Start of the expected third-person arm pose while blocking. It ends partway through the left
     * arm's rotation, so only that arm's x rotation is fixed.
     */
    private static final String BLOCK_ARMS = "rightArm pos=(-5.00, 2.00, 0.00) rot=(30.000, 0.000, 0.000), leftArm pos=(5.00, 2.00, 0.00) rot=(36.000";

    @Test
    void easingCurvesRunFromZeroToOneWithTheirShape() {
        // 1 - (1 - 0.5)^3 = 1 - 0.125 = 0.875.
        assertEquals(0.875f, EasingFunctions.easeOutCubic(0.5f), 1e-6);
        // In the first half the curve is 2t², so 2 × 0.0625 = 0.125.
        assertEquals(0.125f, EasingFunctions.easeInOutQuad(0.25f), 1e-6);
        // In the second half u = -1.5 + 2 = 0.5 and 1 - 0.25 / 2 = 0.875, which mirrors the 0.25
        // case.
        assertEquals(0.875f, EasingFunctions.easeInOutQuad(0.75f), 1e-6);
        // (1 - cos(π/2)) / 2 = 0.5.
        assertEquals(0.5f, EasingFunctions.easeInOutSine(0.5f), 1e-6);
        assertEquals(1f, EasingFunctions.easeOutBack(1f), 1e-6);
        // Overshoot check: u = -0.4 gives 1 + 2.70158 × (-0.064) + 1.70158 × 0.16 ≈ 1.099.
        assertTrue(EasingFunctions.easeOutBack(0.6f) > 1.05f);
    }

    @Test
    void progressFollowsTheClockAndEndsTheAnimation() {
        // A 500 ms shoot animation, moved 250 ms into the past so that its clock reads about
        // halfway.
        WeaponAnimationData half = new WeaponAnimationData(500, WeaponType.RIFLE, AnimationType.SHOOT, null,
                UUID.randomUUID(), InteractionHand.MAIN_HAND);
        half.startTimeMs -= 250;
        // The 0.05 tolerance covers the time that passes between the shift and the read.
        assertEquals(0.5f, half.getProgress(), 0.05f);
        assertFalse(half.isFinished());
        // A zero duration must count as already done.
        WeaponAnimationData none = new WeaponAnimationData(0, WeaponType.RIFLE, AnimationType.RELOAD, null,
                UUID.randomUUID(), InteractionHand.OFF_HAND);
        assertEquals(1f, none.getProgress());
        // isAnimating is read after isFinished() has been called, so this expects it to be false
        // by then.
        assertTrue(none.isFinished() && !none.isAnimating);
    }

    /** The id the next world's first spawned zombie gets (ids come from one counter for the JVM). */
    private static int nextZombieId() {
        // Each Host.run opens a fresh world. The gap between the two ids is how far one such run
        // moves the shared counter.
        Pattern p = Pattern.compile("zombie id (\\d+)");
        Matcher a = p.matcher(Host.run("spawn zombie 0 64 -2"));
        Matcher b = p.matcher(Host.run("spawn zombie 0 64 -2"));
        // Both runs must have printed an id before the groups can be read.
        assertTrue(a.find() && b.find());
        int first = Integer.parseInt(a.group(1));
        int second = Integer.parseInt(b.group(1));
        // Extends the gap one more run. For example, ids 40 and 47 give 2 × 47 - 40 = 54.
        return 2 * second - first;
    }

    @Test
    void blockingBeatsSupportedAndRunningBeatsBlockingInHand() {
        // nextZombieId runs its two worlds while this argument list is being built, before this
        // run starts, so the predicted id is that of this run's zombie.
        String out = Host.run("spawn zombie 0 64 -2", "hold anothergunmod:rifle", "block 0 64 1 stone", "sneak on", "tick 2",
                "frame", "hurt 30 " + nextZombieId(), "tick", "frame", "key togglePerspective", "tick", "frame",
                "sneak off", "sprint on", "frame", "key togglePerspective", "key togglePerspective", "tick", "frame");
        // Index 0 is the output before the first frame.
        String[] frames = out.split("> frame");
        // Crouching beside the stone block: the supported rifle pose.
        assertTrue(frames[1].contains("rifle t=(0.280, -0.620, -0.900) r=(-15.0, 0.0, 0.0)"), frames[1]);
        // After the zombie is hurt, the rifle's first-person transform changes.
        assertTrue(frames[2].contains("rifle t=(-0.280, -0.520, -0.720) r=(-8.2, 57.8, 29.5)"), frames[2]);
        // After the first perspective toggle, the body shows the blocking arms.
        assertTrue(frames[3].contains(BLOCK_ARMS), frames[3]);
        // Sprinting does not replace the blocking arms in third person.
        assertTrue(frames[4].contains(BLOCK_ARMS) && frames[4].contains("r=(135.0, 0.0, 0.0)"), frames[4]);
        // Two more presses of the vanilla three-view perspective key return to first person. There
        // the sprint transform wins.
        assertTrue(frames[5].contains("rifle t=(0.560, -0.520, -1.120) r=(30.3, 7.7, 0.8)"), frames[5]);
    }

    @Test
    void dualRevolversHoldBothArmsAndAnOddItemKeepsTheGamePose() {
        String out = Host.run("key togglePerspective", "hold anothergunmod:revolver", "offhand anothergunmod:revolver",
                "tick", "frame", "hold minecraft:feather", "offhand anothergunmod:rifle", "tick", "frame",
                "key togglePerspective", "key togglePerspective", "tick");
        String[] frames = out.split("> frame");
        // Two revolvers in third person raise both arms to the same small rotation.
        assertTrue(frames[1].contains("rightArm pos=(-5.00, 2.00, 0.00) rot=(-1.500, 0.000, 0.000), leftArm pos=(5.00, 2.00, 0.00) rot=(-1.500"), frames[1]);
        // A feather in the main hand leaves both arms at zero. The left arm prints -0.000 as a
        // negative zero.
        assertTrue(frames[2].contains("rightArm pos=(-5.00, 2.00, 0.00) rot=(0.000, 0.000, 0.000), leftArm pos=(5.00, 2.00, 0.00) rot=(-0.000"), frames[2]);
        // The offhand rifle is still drawn in the left hand.
        assertTrue(frames[2].contains("rifle [THIRD_PERSON_LEFT_HAND, left]"), frames[2]);
    }
}
