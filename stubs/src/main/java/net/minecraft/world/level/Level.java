// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A world on one side: a block map (air where nothing was set), the entities in it, the game
 * time, rays through the blocks, sounds and particles (traced), explosions.
 */
public abstract class Level implements LevelReader {
    private static RegistryAccess sharedRegistries;

    /** True on the client's level, false on the server's. */
    public final boolean isClientSide;
    /** The level's random numbers. */
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private DamageSources damageSources;

    /** A level for one side. */
    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    /** True on the client. */
    public boolean isClientSide() {
        return isClientSide;
    }

    /** "client" or "server", for trace lines. */
    public String side() {
        return isClientSide ? "client" : "server";
    }

    // ---- registries and damage ----

    /**
     * The registries this level sees (shared by both sides, as in single player): the built-in
     * ones and the damage types, read from data/<ns>/damage_type/*.json on first use.
     */
    public RegistryAccess registryAccess() {
        if (sharedRegistries == null) {
            RegistryAccess access = new RegistryAccess();
            access.add(DamageTypes.createRegistry());
            sharedRegistries = access;
        }
        return sharedRegistries;
    }

    /** The ready-made damage sources. */
    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources(registryAccess());
        }
        return damageSources;
    }

    /** The server (null for a client level). */
    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** Puts a block state at pos (flags are accepted and ignored); true when it changed. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old.equals(state)) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        return true;
    }

    /** Breaks the block (traced, no drops here); true when there was one. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState old = getBlockState(pos);
        if (old.isAir()) {
            return false;
        }
        setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        standin.Trace.log("block", side() + " destroyed " + old + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        return true;
    }

    /**
     * Follows the ray block by block from its start; the first block the context
     * stops at is hit, at the point and face where the ray enters it. A ray starting inside such a
     * block hits it at the start. With nothing in the way: a miss at the end.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        int x = Mth.floor(from.x);
        int y = Mth.floor(from.y);
        int z = Mth.floor(from.z);
        if (stops(context, x, y, z)) {
            return new BlockHitResult(from, Direction.getNearest(-dx, -dy, -dz), new BlockPos(x, y, z));
        }
        int stepX = (int) Math.signum(dx);
        int stepY = (int) Math.signum(dy);
        int stepZ = (int) Math.signum(dz);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        double tMaxX = stepX > 0 ? (x + 1 - from.x) * tDeltaX : stepX < 0 ? (from.x - x) * tDeltaX : Double.MAX_VALUE;
        double tMaxY = stepY > 0 ? (y + 1 - from.y) * tDeltaY : stepY < 0 ? (from.y - y) * tDeltaY : Double.MAX_VALUE;
        double tMaxZ = stepZ > 0 ? (z + 1 - from.z) * tDeltaZ : stepZ < 0 ? (from.z - z) * tDeltaZ : Double.MAX_VALUE;
        while (true) {
            double t;
            Direction face;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                t = tMaxX;
                x += stepX;
                tMaxX += tDeltaX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY <= tMaxZ) {
                t = tMaxY;
                y += stepY;
                tMaxY += tDeltaY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tMaxZ;
                z += stepZ;
                tMaxZ += tDeltaZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1.0) {
                break;
            }
            if (stops(context, x, y, z)) {
                Vec3 at = new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t);
                return new BlockHitResult(at, face, new BlockPos(x, y, z));
            }
        }
        return BlockHitResult.miss(to, Direction.getNearest(-dx, -dy, -dz), BlockPos.containing(to));
    }

    private boolean stops(ClipContext context, int x, int y, int z) {
        return context.stopsAtBlock(getBlockState(new BlockPos(x, y, z)));
    }

    // ---- entities ----

    /** Adds an entity made by game logic; a client level takes none (they come from the server). */
    public boolean addFreshEntity(Entity entity) {
        if (isClientSide) {
            return false;
        }
        addEntity(entity);
        return true;
    }

    /** Puts an entity into this level's list (the host mirrors server entities this way). */
    public void addEntity(Entity entity) {
        if (!entities.contains(entity)) {
            entity.setLevel(this);
            entities.add(entity);
        }
    }

    /** The entity with that id, or null. */
    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : entities) {
            if (e.getId() == id) {
                return e;
            }
        }
        return null;
    }

    /** Every entity in the level. */
    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities);
    }

    /** The entities of that class whose boxes touch area. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB area) {
        return getEntitiesOfClass(clazz, area, e -> true);
    }

    /** The entities of that class whose boxes touch area and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved() && clazz.isInstance(e) && e.getBoundingBox().intersects(area)) {
                T t = clazz.cast(e);
                if (filter.test(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** The entities but except whose boxes touch area. */
    public List<Entity> getEntities(@Nullable Entity except, AABB area) {
        return getEntities(except, area, e -> true);
    }

    /** The entities but except whose boxes touch area and that pass the filter. */
    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(area) && filter.test(e)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The players in the level. */
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !p.isRemoved()) {
                out.add(p);
            }
        }
        return out;
    }

    /** The player with that UUID, or null. */
    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) {
            if (p.getUUID().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    /** Ticks since the level started. */
    public long getGameTime() {
        return gameTime;
    }

    /**
     * One tick: the game time counts up, then each entity (that is not removed) remembers its
     * old position, counts tickCount and ticks; removed entities leave the list.
     */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) {
                e.setOldPosAndRot();
                e.tickCount++;
                e.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    // ---- sounds and particles ----

    /**
     * Plays a sound at a point (traced). The server sends it to everyone near but except; a client
     * level plays it only when except is its own player (with null, nothing is heard).
     */
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (isClientSide) {
            if (except != null && except.isLocalPlayer()) {
                playLocalSound(x, y, z, sound, source, volume, pitch, false);
            }
            return;
        }
        standin.Trace.log("sound", side() + " " + soundText(x, y, z, sound, source, volume, pitch)
                + (except == null ? "" : " (not to " + except.getScoreboardName() + ")"));
    }

    /** Plays a sound at a block's centre for everyone near but except. */
    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    /** Plays a sound on this side only (the client hears it; a server level ignores it). */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        if (isClientSide) {
            standin.Trace.log("sound", "client local " + soundText(x, y, z, sound, source, volume, pitch));
        }
    }

    /** "<id> at x y z <category> vol v pitch p", for the sound trace lines. */
    private static String soundText(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        return sound.getLocation() + " at " + fmt(x) + " " + fmt(y) + " " + fmt(z)
                + " " + source.getName() + " vol " + fmt(volume) + " pitch " + fmt(pitch);
    }

    /** Adds a particle: traced on a client (whose level hands it to its particle engine), nothing on the server. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        if (!isClientSide) {
            return;
        }
        standin.Trace.log("particle", side() + " " + particle + " at " + fmt(x) + " " + fmt(y) + " " + fmt(z)
                + " speed " + fmt(xSpeed) + " " + fmt(ySpeed) + " " + fmt(zSpeed));
    }

    /** Adds a particle (force: shown however far away). */
    public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        addParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    // ---- explosions ----

    /** An explosion of radius at a point, caused by source (may be null). */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, interaction);
        explosion.explode();
        return explosion;
    }

    /** What an explosion does to blocks (the mod only asks for none). */
    public enum ExplosionInteraction {
        /** Blocks are left alone. */
        NONE
    }

    /** Two decimals. */
    protected static String fmt(double d) {
        return String.format("%.2f", d);
    }
}
