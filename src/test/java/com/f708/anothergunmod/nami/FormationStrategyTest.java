package com.f708.anothergunmod.nami;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Where FormationStrategy puts each rifle around a player standing at 0,70,0. */
class FormationStrategyTest {
    private static final double EPS = 1e-4;

    /**
     * A player at 0,70,0 on that tick (all below 20, which keeps the sway the same). The axes are
     * cached once a tick for each player.
     */
    private static LocalPlayer player(float yaw, float pitch, int tick) {
        LocalPlayer p = new LocalPlayer(new ClientLevel(), "Dev");
        p.setPos(0, 70, 0);
        p.setYRot(yaw);
        p.setXRot(pitch);
        p.tickCount = tick;
        return p;
    }

    /** The offset from the formation's center (70% up the player) without the slow sway. */
    private static Vec3 offset(MamiFormation f, LocalPlayer p, int index, int total) {
        int hash = p.tickCount / 20 + index;
        double sway = (((hash & 31) / 31.0) - 0.5) * 0.3;
        double floatY = ((((hash >> 5) & 31) / 31.0) - 0.5) * 0.2;
        return FormationStrategy.getPosition(f, p, index, total)
                .subtract(sway, 70 + 1.8 * 0.7 + floatY, sway * 0.5);
    }

    @Test
    void circleRingsWidenAndRiseByLayer() {
        // Index 23 of 25: layer 2 holds 5 rifles, so it sits at 3 * 2π / 5, radius 4.5, 1.4 up.
        Vec3 o = offset(MamiFormation.CIRCLE, player(0, 0, 0), 23, 25);
        double angle = (float) (3 * Math.PI * 2 / 5);
        assertEquals(Math.cos(angle) * 4.5, o.x, EPS);
        assertEquals(1.4, o.y, EPS);
        assertEquals(Math.sin(angle) * 4.5, o.z, EPS);
    }

    @Test
    void lineBackKeepsOutOfTheWedgeBehindAndTurnsWithTheLook() {
        LocalPlayer p = player(0, 0, 2);
        Vec3[] before = new Vec3[7];
        for (int i = 0; i < 7; i++) {
            before[i] = offset(MamiFormation.LINE_BACK, p, i, 7);
            double away = Math.toDegrees(Math.abs(Math.atan2(before[i].x, -before[i].z)));
            assertTrue(away >= 20 - EPS, i + ": " + before[i]);
            assertEquals(2.0, Math.hypot(before[i].x, before[i].z), EPS);
        }
        // Turned round, the row mirrors.
        LocalPlayer turned = player(180, 0, 3);
        for (int i = 0; i < 7; i++) {
            Vec3 o = offset(MamiFormation.LINE_BACK, turned, i, 7);
            assertEquals(-before[i].x, o.x, EPS);
            assertEquals(-before[i].z, o.z, EPS);
        }
    }

    @Test
    void gateOfBabylonIsNotTiltedByPitch() {
        for (int i = 0; i < 12; i++) {
            Vec3 level = offset(MamiFormation.GATE_OF_BABYLON, player(30, 0, 0), i, 12);
            Vec3 down = offset(MamiFormation.GATE_OF_BABYLON, player(30, 60, 0), i, 12);
            assertEquals(level.x, down.x, EPS);
            assertEquals(level.y, down.y, EPS);
            assertEquals(level.z, down.z, EPS);
        }
    }

    @Test
    void indexIsClampedIntoTheCountAndNoCountIsOne() {
        LocalPlayer p = player(0, 0, 4);
        assertEquals(FormationStrategy.getPosition(MamiFormation.SIDES, p, 9, 10),
                FormationStrategy.getPosition(MamiFormation.SIDES, p, 15, 10));
        assertEquals(FormationStrategy.getPosition(MamiFormation.CIRCLE, p, 0, 1),
                FormationStrategy.getPosition(MamiFormation.CIRCLE, p, 3, 0));
    }
}
