package com.f708.anothergunmod.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Grants the mod's advancements from code instead of through a trigger.
 */
public class AdvUtils {

    /**
     * Awards every criterion the player still lacks, so the advancement is done afterwards. The
     * criteria are found by asking the progress, because their names differ from the id. An
     * unknown id or an advancement already done changes nothing.
     */
    public static void grant(ServerPlayer player, ResourceLocation id) {
        MinecraftServer server = player.serverLevel().getServer();
        AdvancementHolder holder = server.getAdvancements().get(id);
        if (holder == null) return;

        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(holder);
        if (progress.isDone()) return;

        // Copied first, because each award shrinks the remaining set being walked.
        List<String> remaining = new ArrayList<>();
        for (String criterion : progress.getRemainingCriteria()) {
            remaining.add(criterion);
        }
        for (String criterion : remaining) {
            player.getAdvancements().award(holder, criterion);
        }
    }
}
