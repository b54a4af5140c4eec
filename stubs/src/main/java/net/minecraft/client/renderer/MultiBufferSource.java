// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Hands out a vertex consumer per render type. */
public interface MultiBufferSource {
    /** The consumer for that render type. */
    VertexConsumer getBuffer(RenderType type);

    /** The frame's buffer source; nothing is drawn, so a consumer only names its type. */
    class BufferSource implements MultiBufferSource {
        /** {@inheritDoc} */
        public VertexConsumer getBuffer(RenderType type) {
            String name = type.toString();
            return () -> name;
        }

        /** Flushes every buffer (nothing to flush). */
        public void endBatch() {
        }
    }
}
