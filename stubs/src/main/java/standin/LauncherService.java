// Stand-in of the Minecraft/NeoForge host written for this project: the loader's mixin step.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * The Mixin service of the launcher: classes come from the launcher's class loader, class bytes
 * from that loader's resources, and the transformer Mixin offers is handed to the loader.
 */
public class LauncherService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    /** The one container: the whole class path. */
    private final IContainerHandle container = new ContainerHandleVirtual("standin");

    /** The service's name. */
    @Override
    public String getName() {
        return "standin";
    }

    /** Always usable. */
    @Override
    public boolean isValid() {
        return true;
    }

    /** Keeps the transformer Mixin offers for the launcher's loader. */
    @Override
    public void offer(IMixinInternal internal) {
        super.offer(internal);
        if (internal instanceof IMixinTransformerFactory factory) {
            Launcher.transformer = factory.createTransformer();
        }
    }

    /** This service provides classes. */
    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    /** This service provides class bytes. */
    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    /** No other transformers. */
    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    /** No class tracking. */
    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    /** No audit trail. */
    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    /** No platform agents. */
    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    /** A virtual container for the whole class path. */
    @Override
    public IContainerHandle getPrimaryContainer() {
        return container;
    }

    /** A resource from the launcher's loader (a mixin config, for one). */
    @Override
    public InputStream getResourceAsStream(String name) {
        return Launcher.loader().getResourceAsStream(name);
    }

    /** The loader's class path. */
    @Override
    public URL[] getClassPath() {
        return Launcher.loader().getURLs();
    }

    /** Loads and initialises a class through the launcher's loader. */
    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, Launcher.loader());
    }

    /** Loads a class through the launcher's loader. */
    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, Launcher.loader());
    }

    /** Loads a class through the loader of the launcher itself. */
    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, Launcher.class.getClassLoader());
    }

    /** The untransformed class, read from the loader's resources. */
    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    /** The untransformed class, read from the loader's resources. */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /** The untransformed class, read from the loader's resources with the given reader flags. */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        String path = name.replace('.', '/') + ".class";
        try (InputStream in = Launcher.loader().getResourceAsStream(path)) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, readerFlags);
            return node;
        }
    }
}
