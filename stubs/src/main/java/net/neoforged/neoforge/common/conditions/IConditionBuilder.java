// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.common.conditions;

/** Mixed into data providers that attach load conditions; the mod attaches none. */
public interface IConditionBuilder {
}
