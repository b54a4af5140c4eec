// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.ClientAssets;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import standin.Trace;

/**
 * Makes particles through the providers registered for their types, keeps the live ones and ticks them.
 * Sprite sets come from assets/&lt;ns&gt;/particles/&lt;id&gt;.json. The game's own particle types, whose
 * providers are built into the game, get a plain sprite particle.
 */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ResourceLocation, MutableSpriteSet> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    /** Particles made since the last tick; they join the live ones after it. */
    private final List<Particle> toAdd = new ArrayList<>();

    /** Registers a provider made from the type's sprite set, read from its particle description file. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        MutableSpriteSet sprites = spriteSets.computeIfAbsent(id, this::loadSpriteSet);
        providers.put(type, registration.create(sprites));
    }

    private MutableSpriteSet loadSpriteSet(ResourceLocation id) {
        MutableSpriteSet set = new MutableSpriteSet();
        String path = ClientAssets.path(id, "particles/", ".json");
        JsonElement json = ClientAssets.readJson(path);
        if (json == null || !json.isJsonObject() || !((JsonObject) json).has("textures")) {
            Trace.log("particle", "missing particle description " + path + ": " + id + " has no sprites");
            return set;
        }
        for (JsonElement e : json.getAsJsonObject().getAsJsonArray("textures")) {
            ResourceLocation tex = ResourceLocation.parse(e.getAsString());
            String missing = ClientAssets.missingFile(tex, "textures/particle/", ".png");
            if (missing != null) {
                Trace.log("particle", "missing sprite texture " + missing + " for " + id);
            }
            set.sprites.add(new TextureAtlasSprite(tex, missing != null));
        }
        return set;
    }

    /** Makes a particle of the options' type through its provider and adds it; null when none was made. */
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed,
                                   double ySpeed, double zSpeed) {
        Particle p = makeParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
        if (p != null) {
            add(p);
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    private <T extends ParticleOptions> Particle makeParticle(T options, double x, double y, double z, double xSpeed,
                                                              double ySpeed, double zSpeed) {
        ParticleType<?> type = options.getType();
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        ClientLevel level = Minecraft.getInstance().level;
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(type);
        Particle p;
        if (provider != null) {
            p = provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        } else if (id != null && ClientAssets.isVanilla(id)) {
            p = new GameParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
        } else {
            Trace.log("particle", "client no provider registered for " + id + ": nothing spawned");
            return null;
        }
        if (p != null) {
            p.typeId = String.valueOf(id);
        }
        return p;
    }

    /** Adds a particle; it goes live at the end of the next tick. */
    public void add(Particle particle) {
        toAdd.add(particle);
        Trace.log("particle", String.format(Locale.ROOT, "client %s at %.2f %.2f %.2f speed %.3f %.3f %.3f",
                particle.typeId, particle.x, particle.y, particle.z, particle.xd, particle.yd, particle.zd));
    }

    /** Ticks every live particle and drops the dead, then the particles added since the last tick go live. */
    public void tick() {
        for (Particle p : particles) {
            if (p.isAlive()) {
                p.tick();
            }
        }
        particles.removeIf(p -> !p.isAlive());
        particles.addAll(toAdd);
        toAdd.clear();
    }

    /** The live particles (host hook). */
    public List<Particle> particles() {
        return Collections.unmodifiableList(particles);
    }

    /** Drops every particle (a level change). */
    public void clearParticles() {
        particles.clear();
        toAdd.clear();
    }

    /** Makes a provider from a particle type's sprite set. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        /** The provider using these sprites. */
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** A sprite set filled from a particle description file. */
    static final class MutableSpriteSet implements SpriteSet {
        final List<TextureAtlasSprite> sprites = new ArrayList<>();

        /** {@inheritDoc} */
        public TextureAtlasSprite get(int age, int lifetime) {
            if (sprites.isEmpty()) {
                return new TextureAtlasSprite(ResourceLocation.withDefaultNamespace("missingno"), true);
            }
            int index = lifetime <= 0 ? 0 : age * (sprites.size() - 1) / lifetime;
            return sprites.get(Math.max(0, Math.min(sprites.size() - 1, index)));
        }

        /** {@inheritDoc} */
        public TextureAtlasSprite get(RandomSource random) {
            if (sprites.isEmpty()) {
                return get(0, 0);
            }
            return sprites.get(random.nextInt(sprites.size()));
        }
    }

    /** The plain particle used for the game's own particle types. */
    static final class GameParticle extends TextureSheetParticle {
        GameParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        }

        /** {@inheritDoc} */
        public ParticleRenderType getRenderType() {
            return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
        }
    }
}
