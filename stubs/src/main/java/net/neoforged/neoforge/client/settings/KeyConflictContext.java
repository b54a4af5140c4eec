// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

/** The built-in key contexts. */
public enum KeyConflictContext implements IKeyConflictContext {
    /** Always active. */
    UNIVERSAL {
        /** {@inheritDoc} */
        public boolean isActive() {
            return true;
        }
    },
    /** Active while no screen is open. */
    IN_GAME {
        /** {@inheritDoc} */
        public boolean isActive() {
            return Minecraft.getInstance().screen == null;
        }
    }
}
