// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.common.NeoForge;

/** A player as the client sees it (the local one or another). */
public abstract class AbstractClientPlayer extends Player {
    /** A player in the client level with a new UUID. */
    protected AbstractClientPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    /** A player in the client level with the same UUID as on the server. */
    protected AbstractClientPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    /**
     * The field-of-view modifier: 0.1 while scoping in first person, 1.15 while sprinting, else 1; then
     * ComputeFovModifierEvent lets mods change it.
     */
    public float getFieldOfViewModifier() {
        float modifier = 1.0F;
        if (isScoping() && Minecraft.getInstance().options.getCameraType().isFirstPerson()) {
            modifier = 0.1F;
        } else if (isSprinting()) {
            modifier = 1.15F;
        }
        ComputeFovModifierEvent event = new ComputeFovModifierEvent(this, modifier);
        NeoForge.EVENT_BUS.post(event);
        return event.getNewFovModifier();
    }
}
