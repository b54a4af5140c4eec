/*
 * Registers the mod's item data components with a deferred register under the anothergunmod
 * namespace. Each constant goes through the private register helper, which builds a component type
 * with only a persistent codec, lazily, when the registry is populated. register(IEventBus) has to
 * run before registries are built for any holder to resolve. The values hold gun stats, ammo
 * state, boolean flags, a kill count and owner and formation strings.
 */
package com.f708.anothergunmod.data;

import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.BulletType;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponentType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.createDataComponents("anothergunmod");

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> DAMAGE = register(
            "damage",
            builder -> builder.persistent(Codec.INT)
    );
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> RECOIL = register(
            "recoil",
            builder -> builder.persistent(Codec.INT)
    );
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> RELOAD_TIME = register(
            "reload_time",
            builder -> builder.persistent(Codec.INT)
    );
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> FIRE_RATE = register(
            "fire_rate",
            builder -> builder.persistent(Codec.INT)
    );
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> BULLETS_PER_SHOT = register(
            "bullets_per_shot",
            builder -> builder.persistent(Codec.INT)
    );
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> MAX_AMMO = register(
            "max_ammo",
            builder -> builder.persistent(Codec.INT)
    );
    /**
     * Saved through AmmoContainerRecord.RECORD_CODEC, so changing that codec changes how stacks
     * already saved load.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<AmmoContainerRecord>> AMMO_CONTAINER =
            register(
                    "ammo_container",
                    builder -> builder.persistent(AmmoContainerRecord.RECORD_CODEC)
            );
    /**
     * Each type is stored as its constant name: encoding writes name() and decoding runs
     * BulletType.valueOf, which throws on an unknown or renamed name; [FIRE_BULLET, NONE] saves as
     * those two strings in that order.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<BulletType>>> BULLET_TYPE =
            register(
                    "bullet_type",
                    builder -> builder.persistent(
                            Codec.STRING.xmap(BulletType::valueOf, BulletType::name).listOf()
                    )
            );
    /**
     * Stored under the key magazine_attached, not the field name; changing the key string drops
     * values already saved.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> MAGAZINEATTACHED =
            register(
                    "magazine_attached",
                    builder -> builder.persistent(Codec.BOOL)
            );
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> BIGMAGAZINEATTACHED =
            register(
                    "bigmagazine_attached",
                    builder -> builder.persistent(Codec.BOOL)
            );

    /**
     * Persistent flag, so a value left true survives saving and loading.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> RELOADING =
            register("reloading", builder -> builder.persistent(Codec.BOOL));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> BLOCKED_ATTACK =
            register("blocked_attack", builder -> builder.persistent(Codec.BOOL));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> IS_SUPPORTED =
            register("is_supported", builder -> builder.persistent(Codec.BOOL));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> EMPTY_AMMO =
            register("empty_ammo", builder -> builder.persistent(Codec.INT));

    /**
     * The anvil rename handler reads this with default 0 to pick name colour and level cost, with
     * steps at 100, 500 and 1000 kills.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> KILL_COUNTER =
            register("kill_counter", builder -> builder.persistent(Codec.INT));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> OWNER =
            register("owner", builder -> builder.persistent(Codec.STRING));

    /**
     * The left-click handler reads this with default CIRCLE when unset.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> MAMI_FORMATION =
            register("mami_formation", builder -> builder.persistent(Codec.STRING));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> MAMI_LIMIT =
            register("mami_limit", builder -> builder.persistent(Codec.STRING));

    /**
     * The builder tweak is wrapped in a supplier so the type is built only when the deferred
     * register resolves, not at class load.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(
            String name,
            UnaryOperator<DataComponentType.Builder<T>> builderOperator
    ) {
        return DATA_COMPONENT_TYPES.register(
                name,
                () -> builderOperator.apply(DataComponentType.builder()).build()
        );
    }

    /**
     * Attaches the register to the given bus; without this call every holder above stays unbound
     * and reading its value fails.
     */
    public static void register(IEventBus eventBus) {
        DATA_COMPONENT_TYPES.register(eventBus);
    }

}
