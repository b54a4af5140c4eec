// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.particle;

import java.util.Locale;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A flat, camera-facing particle showing one sprite of its sprite set. */
public abstract class TextureSheetParticle extends Particle {
    /** Half the drawn size in blocks. */
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
    /** The sprite shown. */
    protected TextureAtlasSprite sprite;

    /** A particle at rest. */
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /** A moving particle. */
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed,
                                   double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** Shows this sprite. */
    protected void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    /** Shows a random sprite of the set. */
    public void pickSprite(SpriteSet sprites) {
        setSprite(sprites.get(random));
    }

    /** Shows the set's sprite for the current age. */
    public void setSpriteFromAge(SpriteSet sprites) {
        if (!removed) {
            setSprite(sprites.get(age, lifetime));
        }
    }

    /** Scales the drawn size and the box. */
    @Override
    public Particle scale(float scale) {
        quadSize *= scale;
        return super.scale(scale);
    }

    /** {@inheritDoc} plus size and sprite. */
    @Override
    public String describe() {
        return super.describe() + String.format(Locale.ROOT, " size %.3f sprite %s", quadSize, sprite);
    }
}
