// Stand-in of the Minecraft/NeoForge host written for this project: FML's part of the start.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * Loads the mods as FML would: reads META-INF/neoforge.mods.toml, finds the @Mod classes and the
 * @EventBusSubscriber classes by reading class files with ASM (never loading the mixin classes),
 * builds each mod with its bus and container, and fires the mod-bus start events.
 */
public final class ModLoader {
    /** Descriptor of @Mod. */
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    /** Descriptor of @EventBusSubscriber. */
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    /** Descriptor of @Mixin (such classes are skipped). */
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";

    /** One mod: its id, bus, container and built instance. */
    public record LoadedMod(String modId, IEventBus bus, ModContainer container, Object instance) {
    }

    /** An annotated class found on the class path. */
    record Found(String className, String modId, String bus, List<String> sides) {
    }

    /** The mods built, by id, in load order. */
    public static final Map<String, LoadedMod> MODS = new LinkedHashMap<>();

    private ModLoader() {
    }

    /** Loads every mod that a neoforge.mods.toml names; extra ids (parcool) count as loaded too. */
    public static void load(List<String> extraLoaded) {
        List<String> ids = modIds();
        if (ids.isEmpty()) {
            throw new IllegalStateException("No META-INF/neoforge.mods.toml names a mod");
        }
        List<String> loaded = new ArrayList<>(ids);
        loaded.addAll(extraLoaded);
        ModList.setLoaded(loaded);
        List<Found> mods = new ArrayList<>();
        List<Found> subscribers = new ArrayList<>();
        scan(mods, subscribers);
        for (String id : ids) {
            Found found = mods.stream().filter(f -> f.modId().equals(id)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class for mod id " + id));
            IEventBus bus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(id, bus);
            Object instance = construct(found.className(), bus, container);
            MODS.put(id, new LoadedMod(id, bus, container, instance));
            for (Found sub : subscribers) {
                if ((sub.modId().equals(id) || sub.modId().isEmpty()) && sub.sides().contains(Dist.CLIENT.name())) {
                    Class<?> c = load(sub.className());
                    (sub.bus().equals("MOD") ? bus : NeoForge.EVENT_BUS).register(c);
                }
            }
        }
        for (LoadedMod mod : MODS.values()) {
            RegisterEvent.postAll(mod.bus());
        }
        postAll(new FMLCommonSetupEvent());
        postAll(new RegisterPayloadHandlersEvent());
        postAll(new FMLClientSetupEvent());
        postAll(new RegisterKeyMappingsEvent());
        postAll(new RegisterParticleProvidersEvent());
        postAll(new EntityRenderersEvent.RegisterRenderers());
        postAll(new ModelEvent.RegisterAdditional());
        net.minecraft.client.Minecraft.getInstance().reloadResources();
    }

    /** Posts one event on every mod's bus. */
    public static void postAll(Event event) {
        for (LoadedMod mod : MODS.values()) {
            mod.bus().post(event);
        }
    }

    /** The mod ids the mods.toml files name in their [[mods]] tables. */
    public static List<String> modIds() {
        return Launcher.modsTomlValues(loader(), "[[mods]]", "modId");
    }

    /** The launcher's loader (this class's). */
    private static ClassLoader loader() {
        return ModLoader.class.getClassLoader();
    }

    /** Loads and initialises a class through the launcher's loader. */
    private static Class<?> load(String name) {
        try {
            return Class.forName(name, true, loader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Class " + name + " not found", e);
        }
    }

    /** Builds the mod with (IEventBus, ModContainer), or the other constructors FML accepts. */
    private static Object construct(String className, IEventBus bus, ModContainer container) {
        Class<?> c = load(className);
        try {
            for (Constructor<?> k : c.getConstructors()) {
                Class<?>[] p = k.getParameterTypes();
                if (p.length == 2 && p[0] == IEventBus.class && p[1] == ModContainer.class) {
                    return k.newInstance(bus, container);
                }
            }
            for (Constructor<?> k : c.getConstructors()) {
                Class<?>[] p = k.getParameterTypes();
                if (p.length == 1 && p[0] == IEventBus.class) {
                    return k.newInstance(bus);
                }
            }
            return c.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IllegalStateException("Building mod class " + className + " failed: " + cause, cause);
        }
    }

    /** Reads every class file in the class path's folders (and jars with a mods.toml) with ASM. */
    private static void scan(List<Found> mods, List<Found> subscribers) {
        for (URL url : Launcher.classPath()) {
            Path root;
            try {
                root = Path.of(url.toURI());
            } catch (Exception e) {
                continue;
            }
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        read(Files.readAllBytes(p), mods, subscribers);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot scan " + root, e);
                }
            } else if (root.toString().endsWith(".jar") && new File(root.toString()).isFile()) {
                try (java.util.jar.JarFile jar = new java.util.jar.JarFile(root.toFile())) {
                    if (jar.getEntry("META-INF/neoforge.mods.toml") == null) {
                        continue;
                    }
                    for (var entry : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                        if (entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                read(in.readAllBytes(), mods, subscribers);
                            }
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot scan " + root, e);
                }
            }
        }
    }

    /** Notes the class when it carries @Mod or @EventBusSubscriber. */
    private static void read(byte[] bytes, List<Found> mods, List<Found> subscribers) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        List<AnnotationNode> annotations = Launcher.annotations(node);
        if (annotations.stream().anyMatch(a -> a.desc.equals(MIXIN))) {
            return;
        }
        String className = Type.getObjectType(node.name).getClassName();
        for (AnnotationNode a : annotations) {
            if (a.desc.equals(MOD)) {
                mods.add(new Found(className, String.valueOf(value(a, "value", "")), "", List.of()));
            } else if (a.desc.equals(SUBSCRIBER)) {
                String bus = value(a, "bus", null) instanceof String[] e ? e[1] : "GAME";
                List<String> sides = new ArrayList<>();
                if (value(a, "value", null) instanceof List<?> list) {
                    for (Object o : list) {
                        sides.add(((String[]) o)[1]);
                    }
                } else {
                    sides.addAll(List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name()));
                }
                subscribers.add(new Found(className, String.valueOf(value(a, "modid", "")), bus, sides));
            }
        }
    }

    /** One annotation value as ASM gives it, or the default. */
    private static Object value(AnnotationNode a, String key, Object orElse) {
        if (a.values != null) {
            for (int i = 0; i < a.values.size(); i += 2) {
                if (a.values.get(i).equals(key)) {
                    return a.values.get(i + 1);
                }
            }
        }
        return orElse;
    }
}
