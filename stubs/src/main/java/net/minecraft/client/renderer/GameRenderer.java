// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

import standin.Trace;

/** Draws a frame: mouse turn, camera angles, field of view, hands, entities, particles, HUD and screen. */
public class GameRenderer {
    private final Minecraft minecraft;
    private final ItemInHandRenderer itemInHandRenderer;

    /** The renderer of the client. */
    public GameRenderer(Minecraft minecraft, ItemInHandRenderer itemInHandRenderer) {
        this.minecraft = minecraft;
        this.itemInHandRenderer = itemInHandRenderer;
    }

    /** Draws one frame as trace lines. */
    public void render(DeltaTracker deltaTracker) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        LocalPlayer player = minecraft.player;
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        if (player != null && minecraft.level != null) {
            renderLevel(player, partialTick, buffers);
        }
        GuiGraphics graphics = new GuiGraphics(minecraft, buffers);
        if (player != null && !minecraft.options.hideGui) {
            minecraft.gui.render(graphics, deltaTracker);
        }
        if (minecraft.screen != null) {
            minecraft.screen.render(graphics, -1, -1, partialTick);
        }
        buffers.endBatch();
    }

    private void renderLevel(LocalPlayer player, float partialTick, MultiBufferSource.BufferSource buffers) {
        CalculatePlayerTurnEvent turn = new CalculatePlayerTurnEvent(minecraft.options.sensitivity, minecraft.options.smoothCamera);
        NeoForge.EVENT_BUS.post(turn);
        Trace.log("camera", String.format(Locale.ROOT, "turn sensitivity %.2f cinematic %s", turn.getMouseSensitivity(),
                turn.getCinematicCameraEnabled() ? "on" : "off"));

        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick,
                player.getYRot(), player.getXRot(), 0.0F);
        NeoForge.EVENT_BUS.post(angles);
        Trace.log("camera", String.format(Locale.ROOT, "%s yaw %.2f pitch %.2f roll %.2f (player yaw %.2f pitch %.2f)",
                minecraft.options.getCameraType(), angles.getYaw(), angles.getPitch(), angles.getRoll(), player.getYRot(),
                player.getXRot()));

        float modifier = player.getFieldOfViewModifier();
        double fov = minecraft.options.fov * modifier;
        Trace.log("camera", String.format(Locale.ROOT, "fov %.1f (modifier %.3f)", fov, modifier));

        boolean firstPerson = minecraft.options.getCameraType().isFirstPerson();
        PoseStack pose = new PoseStack();
        if (firstPerson) {
            if (player.isScoping()) {
                Trace.log("draw", "spyglass scope overlay (hands hidden)");
            } else {
                // Hands are always lit at full brightness in this stub, unlike Minecraft, which
                // uses the packed light at the player's position.
                itemInHandRenderer.renderHandsWithItems(partialTick, pose, buffers, player, LightTexture.FULL_BRIGHT);
            }
        }
        Vec3 camera = player.getEyePosition(partialTick);
        for (Entity e : minecraft.level.entitiesForRendering()) {
            if (e == player && firstPerson) {
                continue;
            }
            // Every entity is drawn at full brightness and without frustum culling in this stub;
            // Minecraft lights each entity from its position and skips those outside the view.
            minecraft.getEntityRenderDispatcher().render(e, camera, partialTick, pose, buffers, LightTexture.FULL_BRIGHT);
        }
        // Particles are only traced here, not drawn as Minecraft's particle engine does.
        for (Particle p : minecraft.particleEngine.particles()) {
            Trace.log("particle", "live " + p.describe());
        }
    }
}
