// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

import standin.Trace;

/**
 * The game client, one per process: the local player and its level, settings, screens, renderers and
 * the particle engine. tick() runs one client tick; renderFrame() draws one frame as trace lines.
 */
public class Minecraft {
    private static Minecraft instance;

    /** The local player, or null outside a world. */
    public LocalPlayer player;
    /** The client level, or null outside a world. */
    public ClientLevel level;
    /** The settings. */
    public final Options options = new Options();
    /** The open screen, or null. */
    public Screen screen;
    /** The GUI font. */
    public final Font font = new Font();
    /** The particle engine. */
    public final ParticleEngine particleEngine = new ParticleEngine();
    /** The HUD. */
    public final Gui gui = new Gui(this);
    private final Window window = new Window(854, 480, 2);
    private final ModelManager modelManager = new ModelManager();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    /** The world renderer. */
    public final GameRenderer gameRenderer;
    private final ClientPacketListener connection = new ClientPacketListener();
    private final SoundManager soundManager = new SoundManager();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private MinecraftServer singleplayerServer;

    private Minecraft() {
        ItemInHandRenderer inHand = new ItemInHandRenderer(itemRenderer);
        this.gameRenderer = new GameRenderer(this, inHand);
        entityRenderDispatcher.setContext(new EntityRendererProvider.Context(entityRenderDispatcher, itemRenderer,
                blockRenderer, inHand, modelManager, font));
    }

    /** The client (made on first use). */
    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** Queues a task for the start of the next client tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Always true: client and server share the one thread. */
    public boolean isSameThread() {
        return true;
    }

    /**
     * One client tick: posts ClientTickEvent.Pre, runs the queued tasks, handles the pressed keys, ticks the open screen, the level
     * (its entities) and the particles, then posts ClientTickEvent.Post.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        List<Runnable> now = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable r : now) {
            r.run();
        }
        while (options.keyTogglePerspective.consumeClick()) {
            options.setCameraType(options.getCameraType().cycle());
            Trace.log("camera", "perspective " + options.getCameraType());
        }
        while (options.keyDrop.consumeClick()) {
            if (player != null) {
                player.drop(false);
            }
        }
        if (screen != null) {
            screen.tick();
        }
        if (level != null) {
            level.tick();
        }
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Draws one frame (host hook): camera, hands, entities, particles, HUD and the open screen. */
    public void renderFrame(float partialTick) {
        gameRenderer.render(DeltaTracker.of(partialTick));
    }

    /** Opens a screen (null closes the open one). */
    public void setScreen(Screen newScreen) {
        Screen old = screen;
        if (old != null) {
            old.removed();
        }
        screen = newScreen;
        if (newScreen == null) {
            if (old != null) {
                Trace.log("screen", "closed " + old.getClass().getSimpleName());
            }
            return;
        }
        Trace.log("screen", "open " + newScreen.getClass().getSimpleName() + " \"" + newScreen.getTitle().getString() + "\"");
        newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /**
     * Host hook for a mouse press of the attack or use key: posts InputEvent.InteractionKeyMappingTriggered
     * and returns it, so the host sees whether a mod cancelled it and whether the arm swings.
     */
    public InputEvent.InteractionKeyMappingTriggered pressInteractionKey(KeyMapping key) {
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(key);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) {
            Trace.log("input", key.getName() + " cancelled" + (event.shouldSwingHand() ? " (arm swings)" : " (no swing)"));
        }
        return event;
    }

    /** Reloads resources (host hook): the models are read again and entity renderers made anew. */
    public void reloadResources() {
        modelManager.reload();
        entityRenderDispatcher.createRenderers();
    }

    /** The window. */
    public Window getWindow() {
        return window;
    }

    /** Frames per second: the console draws on demand, so the rate of a usual display. */
    public int getFps() {
        return 144;
    }

    /** The sound manager. */
    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** The model manager. */
    public ModelManager getModelManager() {
        return modelManager;
    }

    /** The item renderer. */
    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    /** The block renderer. */
    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    /** The entity render dispatcher. */
    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** The connection to the server, or null outside a world. */
    public ClientPacketListener getConnection() {
        return player == null ? null : connection;
    }

    /** The integrated server, or null. */
    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Sets the integrated server (host hook). */
    public void setSingleplayerServer(MinecraftServer server) {
        this.singleplayerServer = server;
    }

}
