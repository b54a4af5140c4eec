// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.blaze3d.vertex;

/** Where vertices of one render type go; nothing is drawn, so it only names its render type. */
public interface VertexConsumer {
    /** The render type this consumer stands for, as text. */
    String describe();
}
