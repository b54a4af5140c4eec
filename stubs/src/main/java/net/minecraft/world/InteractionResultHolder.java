// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world;

/** An interaction result together with the object (usually the stack) it leaves. */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    /** Pairs a result with its object. */
    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    /** The result. */
    public InteractionResult getResult() {
        return result;
    }

    /** The object. */
    public T getObject() {
        return object;
    }

    /** A SUCCESS holder. */
    public static <T> InteractionResultHolder<T> success(T object) {
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, object);
    }

    /** A CONSUME holder. */
    public static <T> InteractionResultHolder<T> consume(T object) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, object);
    }

    /** A PASS holder. */
    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    /** SUCCESS on the client, CONSUME on the server. */
    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean isClientSide) {
        return isClientSide ? success(object) : consume(object);
    }

    @Override
    public String toString() {
        return result + " " + object;
    }
}
