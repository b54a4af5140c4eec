// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.particle;

import java.util.Locale;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/**
 * A client-side particle: position, speed, age and colour. The base tick ages it, pulls it down by
 * gravity, moves it (stopping at blocks that block motion when it has physics) and slows it by friction.
 */
public abstract class Particle {
    /** The level it lives in. */
    protected final ClientLevel level;
    /** Position last tick. */
    protected double xo;
    /** Position last tick. */
    protected double yo;
    /** Position last tick. */
    protected double zo;
    /** Position (x and z centre, y bottom). */
    protected double x;
    /** Position (x and z centre, y bottom). */
    protected double y;
    /** Position (x and z centre, y bottom). */
    protected double z;
    /** Speed per tick. */
    protected double xd;
    /** Speed per tick. */
    protected double yd;
    /** Speed per tick. */
    protected double zd;
    /** True after a downward move was stopped by a block. */
    protected boolean onGround;
    /** False lets it pass through blocks. */
    protected boolean hasPhysics = true;
    /** True once removed. */
    protected boolean removed;
    /** Collision box width. */
    protected float bbWidth;
    /** Collision box height. */
    protected float bbHeight;
    /** Its own random source. */
    protected final RandomSource random = RandomSource.create();
    /** Ticks lived. */
    protected int age;
    /** Ticks it lives. */
    protected int lifetime;
    /** Downward pull as a multiple of 0.04 blocks per tick per tick. */
    protected float gravity;
    /** Colour. */
    protected float rCol = 1.0F;
    /** Colour. */
    protected float gCol = 1.0F;
    /** Colour. */
    protected float bCol = 1.0F;
    /** Opacity. */
    protected float alpha = 1.0F;
    /** Rotation in radians. */
    protected float roll;
    /** Rotation last tick. */
    protected float oRoll;
    /** Speed kept each tick. */
    protected float friction = 0.98F;
    /** The particle type id, set by the engine that made it (for traces). */
    String typeId = "?";

    /** A particle at rest at x, y, z. */
    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setSize(0.2F, 0.2F);
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.lifetime = 20 + random.nextInt(20);
    }

    /** A particle at x, y, z moving at the given speed. */
    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
    }

    /** One tick: age (removed at the end of life), gravity, move, friction. */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction;
        yd *= friction;
        zd *= friction;
        if (onGround) {
            xd *= 0.7F;
            zd *= 0.7F;
        }
    }

    /** Moves by the amounts; with physics the box stops at solid blocks, and a stopped fall sets onGround. */
    public void move(double dx, double dy, double dz) {
        double odx = dx;
        double ody = dy;
        double odz = dz;
        if (hasPhysics) {
            dy = clip(1, dy);
            y += dy;
            dx = clip(0, dx);
            x += dx;
            dz = clip(2, dz);
            z += dz;
        } else {
            x += dx;
            y += dy;
            z += dz;
        }
        onGround = ody != dy && ody < 0.0;
        if (odx != dx) {
            xd = 0.0;
        }
        if (odz != dz) {
            zd = 0.0;
        }
    }

    private double clip(int axis, double d) {
        if (d == 0.0) {
            return 0.0;
        }
        double[] min = {x - bbWidth / 2.0, y, z - bbWidth / 2.0};
        double[] max = {x + bbWidth / 2.0, y + bbHeight, z + bbWidth / 2.0};
        int a1 = (axis + 1) % 3;
        int a2 = (axis + 2) % 3;
        if (d > 0) {
            int from = (int) Math.floor(max[axis] - 1e-7) + 1;
            int to = (int) Math.floor(max[axis] + d - 1e-7);
            for (int c = from; c <= to; c++) {
                if (layerSolid(axis, c, a1, min[a1], max[a1], a2, min[a2], max[a2])) {
                    return Math.max(0.0, c - max[axis]);
                }
            }
        } else {
            int from = (int) Math.floor(min[axis]) - 1;
            int to = (int) Math.floor(min[axis] + d);
            for (int c = from; c >= to; c--) {
                if (layerSolid(axis, c, a1, min[a1], max[a1], a2, min[a2], max[a2])) {
                    return Math.min(0.0, c + 1 - min[axis]);
                }
            }
        }
        return d;
    }

    private boolean layerSolid(int axis, int c, int a1, double min1, double max1, int a2, double min2, double max2) {
        int[] p = new int[3];
        p[axis] = c;
        for (int i = (int) Math.floor(min1); i <= (int) Math.floor(max1 - 1e-7); i++) {
            for (int j = (int) Math.floor(min2); j <= (int) Math.floor(max2 - 1e-7); j++) {
                p[a1] = i;
                p[a2] = j;
                if (level.getBlockState(new BlockPos(p[0], p[1], p[2])).blocksMotion()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Ends the particle; the engine drops it. */
    public void remove() {
        removed = true;
    }

    /** True until removed. */
    public boolean isAlive() {
        return !removed;
    }

    /** Sets the collision box size. */
    protected void setSize(float width, float height) {
        this.bbWidth = width;
        this.bbHeight = height;
    }

    /** Moves it to x, y, z. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Sets the colour. */
    public void setColor(float r, float g, float b) {
        this.rCol = r;
        this.gCol = g;
        this.bCol = b;
    }

    /** Sets the opacity. */
    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Scales the collision box. */
    public Particle scale(float scale) {
        setSize(0.2F * scale, 0.2F * scale);
        return this;
    }

    /** Packed light it is drawn with; here always full brightness. */
    protected int getLightColor(float partialTick) {
        return LightTexture.FULL_BRIGHT;
    }

    /** The sheet it is drawn on. */
    public abstract ParticleRenderType getRenderType();

    /** One line with its class, position, speed, age, colour and size, for the host's frame output. */
    public String describe() {
        return String.format(Locale.ROOT,
                "%s %s at (%.2f, %.2f, %.2f) speed (%.3f, %.3f, %.3f) age %d/%d alpha %.2f color (%.2f, %.2f, %.2f) roll %.2f%s light %d %s",
                typeId, getClass().getSimpleName(), x, y, z, xd, yd, zd, age, lifetime, alpha, rCol, gCol, bCol, roll,
                onGround ? " on ground" : "", getLightColor(0.0F), getRenderType());
    }
}
