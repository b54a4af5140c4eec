// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

/** Makes a renderer for one entity type. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** A new renderer. */
    EntityRenderer<T> create(Context context);

    /** What a renderer may need while it is made. */
    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final ItemRenderer itemRenderer;
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final ItemInHandRenderer itemInHandRenderer;
        private final ModelManager modelManager;
        private final Font font;

        /** A context over the client's renderers. */
        public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer,
                       BlockRenderDispatcher blockRenderDispatcher, ItemInHandRenderer itemInHandRenderer,
                       ModelManager modelManager, Font font) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.itemRenderer = itemRenderer;
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.itemInHandRenderer = itemInHandRenderer;
            this.modelManager = modelManager;
            this.font = font;
        }

        /** The entity render dispatcher. */
        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return entityRenderDispatcher;
        }

        /** The item renderer. */
        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }

        /** The in-hand item renderer. */
        public ItemInHandRenderer getItemInHandRenderer() {
            return itemInHandRenderer;
        }

        /** The model manager. */
        public ModelManager getModelManager() {
            return modelManager;
        }

    }
}
