// Stand-in of the Minecraft/NeoForge host written for this project: the loader's mixin step.
package standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

/** Names the launcher's mixin service to the Mixin library (found through META-INF/services). */
public class LauncherServiceBootstrap implements IMixinServiceBootstrap {
    /** The service's name. */
    @Override
    public String getName() {
        return "standin";
    }

    /** The class of the service Mixin should use. */
    @Override
    public String getServiceClassName() {
        return "standin.LauncherService";
    }

    /** Nothing to prepare. */
    @Override
    public void bootstrap() {
    }
}
