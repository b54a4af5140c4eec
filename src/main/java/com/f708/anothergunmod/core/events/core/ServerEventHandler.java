package com.f708.anothergunmod.core.events.core;

import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.nami.MamiRifleItem;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "anothergunmod")
public class ServerEventHandler {

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        Player player = event.getEntity();
        ItemStack stack = player.getMainHandItem();

        // Only the main hand is checked, and any other item is ignored.
        if (!(stack.getItem() instanceof MamiRifleItem)) return;

        // Obtener la formación guardada en el item
        String formation = stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE");

        if (formation.equals("CIRCLE")) return;
    }

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        String newName = event.getName();

        // Solo nos interesa si el item de la izquierda es un arma (AbstractGunItem)
        if (!(left.getItem() instanceof AbstractGunItem)) return;

        // Si hay un nuevo nombre y no hay nada en el slot de la derecha
        if (newName != null && !newName.isEmpty() && right.isEmpty()) {
            // Copying keeps the input stack unchanged until the player takes the output.
            ItemStack result = left.copy(); // Clonamos el arma

            // 1. Obtener el contador de kills
            int kills = result.getOrDefault(ModDataComponents.KILL_COUNTER, 0);

            // 2. Determinar color y estilo según tus hitos
            ChatFormatting color = getColorByKills(kills);
            Component formattedName = Component.literal(newName).withStyle(color);

            // 3. Aplicar negrita si el arma está en el hito más alto
            if (kills >= 1000) {
                // The Component type has no withStyle, so copy() is needed. The copy keeps the
                // colour and adds bold on top of it.
                formattedName = formattedName.copy().withStyle(ChatFormatting.BOLD);
            }

            // 4. Aplicar el nuevo nombre al item clonado
            result.set(DataComponents.CUSTOM_NAME, formattedName);

            // 5. Enviar al evento
            event.setOutput(result);

            // 6. Modificar el costo (Cuesta más renombrar un arma con historia)
            // El costo sube según tus hitos: 1, 5, 15 o 30 niveles
            int cost = costMultiplier(kills);
            event.setCost(cost);
            // Nothing is in the right slot, so there is no material to consume.
            event.setMaterialCost(0); // No se consume material al usarlo
        }
    }

    // Lógica de colores según los hitos de kills
    private static ChatFormatting getColorByKills(int kills) {
        if (kills >= 1000) return ChatFormatting.RED;
        if (kills >= 500) return ChatFormatting.DARK_PURPLE;
        if (kills >= 100) return ChatFormatting.YELLOW;
        return ChatFormatting.WHITE;
    }

    //Logica de multiplicador de niveles usados para el renaming
    private static int costMultiplier(int kills) {
        if (kills >= 1000) return 30;
        if (kills >= 500) return 15;
        if (kills >= 100) return 5;
        return 1;
    }

}
