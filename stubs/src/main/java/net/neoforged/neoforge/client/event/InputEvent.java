// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Client input events on the game bus. */
public abstract class InputEvent extends Event {
    /** Base constructor. */
    protected InputEvent() {
    }

    /**
     * Posted when the attack or use key acts. Cancelling stops the action; the arm swings
     * unless setSwingHand(false).
     */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final KeyMapping keyMapping;
        private boolean handSwing = true;

        /** An event for the key mapping that acted. */
        public InteractionKeyMappingTriggered(KeyMapping keyMapping) {
            this.keyMapping = keyMapping;
        }

        /** True for the attack key. */
        public boolean isAttack() {
            return keyMapping == Minecraft.getInstance().options.keyAttack;
        }

        /** Sets whether the arm swings when cancelled. */
        public void setSwingHand(boolean value) {
            this.handSwing = value;
        }

        /** Whether the arm swings. */
        public boolean shouldSwingHand() {
            return handSwing;
        }
    }
}
