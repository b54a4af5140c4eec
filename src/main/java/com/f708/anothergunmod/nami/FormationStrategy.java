/*
 * Computes the world position for rifle number index out of total around a player, one layout per
 * MamiFormation. getPosition clamps the inputs, takes a center at 70% of the player's bounding-box
 * height, refreshes the shared direction cache, dispatches to the layout method and adds a slow
 * jitter. There is one static DirectionCache for all players, so sides and lineBack read whatever
 * the latest update stored and must only run after getPosition has updated it for the same player.
 * Each layout is a pure function of index, total, tick count and facing, so calling it every tick
 * yields a smooth, repeatable arrangement.
 */
package com.f708.anothergunmod.nami;

import java.util.Random;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class FormationStrategy {

    private static final double ORBIT_RADIUS = 3.5;

    private static final int[] GOB_LAYER_COUNTS = {6, 10, 14, 12, 8};
    private static final double[] GOB_LAYER_HEIGHTS = {0.5, 1.2, 1.8, 2.5, 3.2};
    private static final double[] GOB_LAYER_RADII = {2.5, 3.0, 3.5, 4.0, 3.8};
    private static final double[] GOB_ANGLE_RANGES = {150, 170, 180, 170, 140};
    private static final double[] GOB_DEPTH_VAR = {0.2, 0.3, 0.4, 0.3, 0.2};
    private static final int GOB_BASE_TOTAL = 50;

    private static final double DEG_TO_RAD = Math.PI / 180.0;
    private static final double TWO_PI = Math.PI * 2;

    /**
     * Holds horizontal unit vectors derived from the player's look direction: back is the look
     * flattened to y = 0 and reversed, and right is perpendicular to it in the horizontal plane.
     */
    private static class DirectionCache {
        Vec3 back, right;
        double yaw;
        long lastUpdate = -1;
        Player lastPlayer;

        void update(Player player, long tick) {
            // A call for the same player in the same tick as the last one reuses the stored
            // vectors.
            if (lastUpdate == tick && lastPlayer == player) return;
            lastUpdate = tick;
            lastPlayer = player;
            Vec3 look = player.getLookAngle();
            back = new Vec3(-look.x, 0, -look.z).normalize();
            // The cross product of (bx, 0, bz) with up is (-bz, 0, bx), which is horizontal and at
            // 90 degrees to back.
            right = back.cross(new Vec3(0, 1, 0)).normalize();
            yaw = Math.atan2(look.z, look.x);
        }
    }

    /**
     * Updating for player A and then player B in the same tick recomputes the vectors, because the
     * cache key is both the tick and the player.
     */
    private static final DirectionCache dirCache = new DirectionCache();

    public static Vec3 getPosition(
            MamiFormation formation, Player player, int index, int total) {

        if (total <= 0) total = 1;
        // Out-of-range indices are pulled into range, e.g. index 12 with total 10 becomes 9, and
        // total 0 is treated as 1.
        index = Math.max(0, Math.min(index, total - 1));

        Vec3 center = player.position()
                .add(0, player.getBbHeight() * 0.7, 0);

        dirCache.update(player, player.tickCount);

        Vec3 basePos = switch (formation) {
            case CIRCLE -> circle(center, player, index, total);
            case LINE_BACK -> lineBack(center, player, index, total);
            case SIDES -> sides(center, player, index, total);
            case GATE_OF_BABYLON -> gateOfBabylon(center, player, index, total);
        };

        // Slow per-rifle jitter that changes once per second
        int swayHash = (player.tickCount / 20) + index;
        // Example: tickCount 45 and index 3 give swayHash 5, so sway = (5/31 - 0.5) * 0.3 ≈ -0.10
        // and floatY uses bits 5 to 9, here 0, giving -0.1; sway stays within ±0.15 and floatY
        // within ±0.1.
        double sway = (((swayHash & 31) / 31.0) - 0.5) * 0.3;
        double floatY = ((((swayHash >> 5) & 31) / 31.0) - 0.5) * 0.2;

        return basePos.add(sway, floatY, sway * 0.5);
    }

    /**
     * Stacks rings of 10; each further ring is 0.5 wider and 1.2 higher, starting 1.0 below the
     * center. Example: with total 25, index 22 is in ring 2, which holds 5 rifles, at angle 2 * 2π
     * / 5 plus rotation.
     */
    private static Vec3 circle(Vec3 center, Player player, int index, int total) {

        int layer = index / 10;
        int indexInLayer = index % 10;

        int totalInLayer = Math.min(10, total - layer * 10);
        if (totalInLayer <= 0) totalInLayer = 1;

        float angleBase = (float) (indexInLayer * TWO_PI / totalInLayer);
        // Every rifle shares the same 0.02 rad per tick rotation, so each ring turns rigidly
        // around world axes, independent of facing.
        float angleTick = player.tickCount * 0.02f;

        float angle = angleBase + angleTick;

        double layerRadius = ORBIT_RADIUS + layer * 0.5;
        double yOffset = layer * 1.2 - 1.0;

        double cos = Math.cos(angle);
        double sin = Math.sin(angle);

        return new Vec3(
                center.x + cos * layerRadius,
                center.y + yOffset,
                center.z + sin * layerRadius
        );
    }

    /**
     * Splits rifles into a left half and a right half, each fanned through a half circle behind
     * the player. With total 7, halfTotal is 4, so indices 0 to 3 go left and 4 to 6 go right.
     * Each side fills an inner row of 4 at radius 2.5, then 6 at 4.0, then the rest at 6.0.
     */
    private static Vec3 sides(Vec3 center, Player player, int index, int total) {
        double scaleFactor = 1.0;

        // Above 100 rifles, radius and height grow, e.g. total 300 gives scale 2.0.
        if (total > 100) scaleFactor = 1.0 + (total - 100) / 200.0;

        int halfTotal = (total + 1) / 2;
        boolean isLeft = index < halfTotal;
        int side = isLeft ? -1 : 1;
        int sideIndex = isLeft ? index : index - halfTotal;
        int totalOnSide = isLeft ? halfTotal : total - halfTotal;

        int row, riflesInRow, startIndex;
        double radius;

        if (totalOnSide <= 4) {
            row = 0;
            riflesInRow = totalOnSide;
            radius = 2.5;
            startIndex = 0;
        } else if (totalOnSide <= 10) {
            if (sideIndex < 4) {
                row = 0;
                riflesInRow = 4;
                radius = 2.5;
                startIndex = 0;
            } else {
                row = 1;
                riflesInRow = totalOnSide - 4;
                radius = 4.0;
                startIndex = 4;
            }
        } else {
            if (sideIndex < 4) {
                row = 0;
                riflesInRow = 4;
                radius = 2.5;
                startIndex = 0;
            } else if (sideIndex < 10) {
                row = 1;
                riflesInRow = 6;
                radius = 4.0;
                startIndex = 4;
            } else {
                row = 2;
                riflesInRow = totalOnSide - 10;
                radius = 6.0;
                startIndex = 10;
            }
        }

        radius *= scaleFactor;

        int indexInRow = sideIndex - startIndex;
        // Spreads a row over π; a single rifle uses a step of π with index 0, so it sits at angle
        // 0.
        double angleStep = Math.PI / Math.max(riflesInRow - 1, 1);

        double baseAngle = indexInRow * angleStep;

        // Low 8 bits of the hash give an angle jitter of ±0.0875 rad and the next 8 bits a height
        // of 0 to 3; index 1 gives hash 9999, low byte 15 (offset ≈ -0.077) and next byte 39
        // (height ≈ 0.46).
        int hash = index * 9999;
        double angleOffset = (((hash & 255) / 255.0) - 0.5) * 0.175;

        // Odd rows shift by half a step so their rifles sit between those of the neighbouring
        // rows.
        double rowOffset = (row % 2 == 0) ? 0 : angleStep * 0.5;
        double angle = baseAngle + angleOffset + rowOffset;

        double cosA = Math.cos(angle);
        double sinA = Math.sin(angle);

        double height = ((hash >> 8) & 255) / 85.0 * scaleFactor;

        double sideComponent = side * cosA * radius;
        // At angle 0 a rifle sits a full radius behind and a full radius to its side.
        double backComponent = (1.0 - sinA) * radius;

        return new Vec3(
                center.x + dirCache.right.x * sideComponent +
                        dirCache.back.x * backComponent,
                center.y + height,
                center.z + dirCache.right.z * sideComponent +
                        dirCache.back.z * backComponent
        );
    }

    /**
     * Fans rows behind the player, centered on the back direction: 7 at radius 2.0, then 12 at
     * 3.5, then the rest at 5.0. Scale rises continuously: 1.0 up to 50 rifles, 1.5 at 100, 2.0 at
     * 200.
     */
    private static Vec3 lineBack(Vec3 center, Player player, int index, int total) {
        double scaleFactor = 1.0;
        if (total <= 50) {
            scaleFactor = 1.0;
        } else if (total <= 100) {
            scaleFactor = 1.0 + (total - 50) / 100.0;
        } else {
            scaleFactor = 1.5 + (total - 100) / 200.0;
        }

        int row, riflesInRow, startIndex;
        double radius;

        if (total <= 7) {
            row = 0; riflesInRow = total; radius = 2.0; startIndex = 0;
        } else if (total <= 19) {
            if (index < 7) { row = 0; riflesInRow = 7; radius = 2.0; startIndex = 0; }
            else { row = 1; riflesInRow = total - 7; radius = 3.5; startIndex = 7; }
        } else {
            if (index < 7) { row = 0; riflesInRow = 7; radius = 2.0; startIndex = 0; }
            else if (index < 19) { row = 1; riflesInRow = 12; radius = 3.5; startIndex = 7; }
            else { row = 2; riflesInRow = total - 19; radius = 5.0; startIndex = 19; }
        }

        radius *= scaleFactor;

        int indexInRow = index - startIndex;
        // Above 100 rifles the fan widens to 1.2π so the outer rows wrap further round the sides.
        double maxAngle = (total > 100) ? Math.PI * 1.2 : Math.PI;
        double angleStep = maxAngle / Math.max(riflesInRow - 1, 1);
        double baseAngle = -maxAngle * 0.5 + indexInRow * angleStep;

        int hash = index * 7777;
        double angleOffset = (((hash & 255) / 255.0) - 0.5) * 0.175;
        double rowOffset = (row % 2 == 0) ? 0 : angleStep * 0.5;
        double angle = baseAngle + angleOffset + rowOffset;

        double deadZoneAngle = Math.toRadians(20.0);
        // Angles within 20° of straight back are pushed out to ±20°. Example: total 7 and index 3
        // give base angle 0; hash 23331 has low byte 35, giving offset ≈ -0.064, so the angle
        // becomes -20°.
        if (Math.abs(angle) < deadZoneAngle) {
            angle = (angle >= 0) ? deadZoneAngle : -deadZoneAngle;
        }

        // Height runs from 0 to 2, since 255 / 127.5 = 2, times the scale.
        double height = (((hash >> 8) & 255) / 127.5) * scaleFactor;
        double cosA = Math.cos(angle);
        double sinA = Math.sin(angle);

        double backComponent = cosA * radius;
        double sideComponent = sinA * radius;

        return new Vec3(
                center.x + dirCache.back.x * backComponent + dirCache.right.x * sideComponent,
                center.y + height,
                center.z + dirCache.back.z * backComponent + dirCache.right.z * sideComponent
        );
    }

    /**
     * Uses the same row layout as lineBack, but the back direction comes from the body yaw, (sin
     * yaw, -cos yaw), which is the horizontal opposite of the facing, and there is no dead zone.
     * Scale grows faster here, reaching 2.0 at 200 rifles.
     */
    private static Vec3 gateOfBabylon(Vec3 center, Player player, int index, int total) {
        if (total <= 0) total = 1;

        Vec3 look = player.getLookAngle();
        Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();

        double scaleFactor = 1.0;
        if (total > 100) {
            scaleFactor = 1.0 + (total - 100) / 100.0;
        }

        int row, riflesInRow, startIndex;
        double radius;

        if (total <= 7) {
            row = 0; riflesInRow = total; radius = 2.0 * scaleFactor; startIndex = 0;
        } else if (total <= 19) {
            if (index < 7) { row = 0; riflesInRow = 7; radius = 2.0 * scaleFactor; startIndex = 0; }
            else { row = 1; riflesInRow = total - 7; radius = 3.5 * scaleFactor; startIndex = 7; }
        } else {
            if (index < 7) { row = 0; riflesInRow = 7; radius = 2.0 * scaleFactor; startIndex = 0; }
            else if (index < 19) { row = 1; riflesInRow = 12; radius = 3.5 * scaleFactor; startIndex = 7; }
            else { row = 2; riflesInRow = total - 19; radius = 5.0 * scaleFactor; startIndex = 19; }
        }

        int indexInRow = index - startIndex;
        double maxAngle = (total > 100) ? Math.PI * 1.2 : Math.PI;
        double angleStep = maxAngle / Math.max(riflesInRow - 1, 1);
        double baseAngle = -maxAngle / 2 + indexInRow * angleStep;

        // Seeding with the index makes the two draws, the angle offset of ±5° and the height of 0
        // to 2, the same for a given rifle on every tick, so it holds still instead of flickering.
        Random rand = new Random(index * 7777L);
        double angleOffset = (rand.nextDouble() - 0.5) * Math.toRadians(10.0);
        double angle = baseAngle + angleOffset;
        angle += (row % 2 == 0) ? 0 : angleStep * 0.5;

        double backX = Math.sin(Math.toRadians(player.getYRot()));
        double backZ = -Math.cos(Math.toRadians(player.getYRot()));
        Vec3 backDir = new Vec3(backX, 0, backZ).normalize();

        Vec3 offset = backDir.scale(Math.cos(angle) * radius)
                .add(right.scale(Math.sin(angle) * radius));

        double height = rand.nextDouble() * 2.0;

        return center.add(offset).add(0, height, 0);
    }
}
