// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.network.handling;

/** Handles one received payload. */
@FunctionalInterface
public interface IPayloadHandler<T> {
    /** Called on the receiving side with the decoded payload. */
    void handle(T payload, IPayloadContext context);
}
