// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

/**
 * Collects a mod's entries for one registry. register(IEventBus) makes it listen for the
 * RegisterEvent of that registry, which creates each entry (in the order registered), puts it in
 * the registry and binds its holder.
 */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean addedToBus;
    private boolean registered;

    /** A register for the given registry and namespace. */
    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    /** A register for the registry under key. */
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    /** A register for the given registry. */
    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), namespace);
    }

    /** A register for items, with the registerItem helpers. */
    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    /** A register for item data component types. */
    public static DataComponents createDataComponents(String namespace) {
        return new DataComponents(namespace);
    }

    /** Adds an entry namespace:name made by sup when registration runs. */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) {
        return addEntry(name, sup, id -> DeferredHolder.create(registryKey, id));
    }

    /** Adds an entry whose holder comes from makeHolder; used by the typed subclasses. */
    protected <I extends T, H extends DeferredHolder<T, I>> H addEntry(String name, Supplier<? extends I> sup,
            Function<ResourceLocation, H> makeHolder) {
        if (registered) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        H holder = makeHolder.apply(id);
        for (DeferredHolder<T, ? extends T> existing : entries.keySet()) {
            if (existing.getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + name);
            }
        }
        entries.put(holder, sup);
        return holder;
    }

    /** Listens on the mod bus for the registration event; only one bus is allowed. */
    public void register(IEventBus bus) {
        if (addedToBus) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        addedToBus = true;
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (event.getRegistryKey() != registryKey) {
            return;
        }
        registered = true;
        Registry<T> target = (Registry<T>) event.getRegistry();
        for (Map.Entry<DeferredHolder<T, ? extends T>, Supplier<? extends T>> e : entries.entrySet()) {
            DeferredHolder<T, T> holder = (DeferredHolder<T, T>) e.getKey();
            T value = e.getValue().get();
            target.register(holder.getId(), value);
            holder.bind(value);
        }
    }

    /** A DeferredRegister for items. */
    public static class Items extends DeferredRegister<Item> {
        /** Items of the given namespace. */
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        /** Adds an item made by sup. */
        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> sup) {
            return addEntry(name, sup, id -> DeferredItem.createItem(id));
        }

        /** Adds an item made by func from props when registration runs. */
        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> func, Item.Properties props) {
            return register(name, () -> func.apply(props));
        }

        /** Adds an item made by func from fresh properties. */
        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> func) {
            return registerItem(name, func, new Item.Properties());
        }
    }

    /** A DeferredRegister for item data component types. */
    public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
        /** Components of the given namespace. */
        protected DataComponents(String namespace) {
            super(Registries.DATA_COMPONENT_TYPE, namespace);
        }
    }
}
