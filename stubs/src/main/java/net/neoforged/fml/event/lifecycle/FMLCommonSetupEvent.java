// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/** Fired on the mod bus after registration, on both sides. */
public class FMLCommonSetupEvent extends Event {
    /** Work to run on the main thread; here it runs at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
