// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A kind of entity: how to make one and its size. */
public class EntityType<T extends Entity> {
    /** Players (made by the host, never by the factory). */
    public static final EntityType<Player> PLAYER = register("player",
            Builder.<Player>createNothing(MobCategory.MISC).sized(0.6f, 1.8f).eyeHeight(1.62f));
    /** The zombie. */
    public static final EntityType<Zombie> ZOMBIE = register("zombie",
            Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6f, 1.95f).eyeHeight(1.74f));
    /** The wolf. */
    public static final EntityType<Wolf> WOLF = register("wolf",
            Builder.<Wolf>of(Wolf::new, MobCategory.CREATURE).sized(0.6f, 0.85f).eyeHeight(0.68f));
    /** A dropped item stack. */
    public static final EntityType<ItemEntity> ITEM = register("item",
            Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final String builtName;

    /** Made by Builder.build. */
    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions, String builtName) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.builtName = builtName;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    /** A new entity of this type in the level, or null when the type can not be made so. */
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** The size. */
    public EntityDimensions getDimensions() {
        return dimensions;
    }

    /** The box width. */
    public float getWidth() {
        return dimensions.width();
    }

    /** The box height. */
    public float getHeight() {
        return dimensions.height();
    }

    /** The registry id, or null before registration. */
    public ResourceLocation getKey() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(this);
    }

    /** "entity.<ns>.<path>". */
    public String getDescriptionId() {
        ResourceLocation id = getKey();
        return id == null ? "entity." + builtName : "entity." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public String toString() {
        ResourceLocation id = getKey();
        return id == null ? builtName : id.toString();
    }

    /** Makes an entity of a type in a level. */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** The new entity. */
        T create(EntityType<T> type, Level level);
    }

    /** Collects an entity type's settings (the spawn category is not kept: nothing spawns by it here). */
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f;
        private float height = 1.8f;
        private Float eyeHeight;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /** A builder for entities made by factory. */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /** A builder for a type that can not be made by a factory. */
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>(null);
        }

        /** The box size. */
        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** The eye height (85% of the height when not given). */
        public Builder<T> eyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        /** The finished type (name is the id it is registered under). */
        public EntityType<T> build(String name) {
            EntityDimensions dims = EntityDimensions.scalable(width, height);
            if (eyeHeight != null) {
                dims = dims.withEyeHeight(eyeHeight);
            }
            return new EntityType<>(factory, dims, name);
        }
    }
}
