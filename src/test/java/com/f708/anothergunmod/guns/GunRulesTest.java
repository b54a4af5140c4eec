/*
 * Runs lines inside the game's class loader through Host.runInGame, so the cases can call the
 * mod's code directly. InGame echoes each line with "> ". It sends the reload packet for "send"
 * lines, prints spread and capacity for "rules" lines and hands every other line to Commands. The
 * cases read that echoed output, partly through BulletGunsTest.line and Host.answer.
 */
package com.f708.anothergunmod.guns;

import static com.f708.anothergunmod.Host.answer;
import static com.f708.anothergunmod.guns.BulletGunsTest.line;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;
import com.f708.anothergunmod.network.packets.C2S_PacketSendReloadAction;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.utils.GunUtils;

import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import standin.Commands;
import standin.Game;
import standin.Trace;

/** The rules the bullet guns rest on: spread, capacity per gun, and what the reload packet refuses. */
class GunRulesTest {
    /**
     * A fresh world, then the lines run in the game: "send <hand>" sends the reload packet as any
     * client may, "rules <gun>" prints the gun's spread for the player as he is and its capacity,
     * other lines are host commands.
     */
    private static String play(String... lines) {
        return Host.runInGame(InGame.class, lines);
    }

    /** Runs in the game's class loader, where the mod and the stand-in live. */
    public static final class InGame {
        public static void run(String[] lines) {
            for (String line : lines) {
                // Splits on single spaces, so "send" and "rules" need a second word or the array
                // access fails.
                String[] w = line.split(" ");
                Trace.out.println("> " + line);
                if (w[0].equals("send")) {
                    // valueOf takes the exact enum constant name, such as MAIN_HAND, and throws
                    // IllegalArgumentException for anything else.
                    PacketDistributor.sendToServer(new C2S_PacketSendReloadAction(InteractionHand.valueOf(w[1])));
                } else if (w[0].equals("rules")) {
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath("anothergunmod", w[1]);
                    ItemStack gun = new ItemStack(BuiltInRegistries.ITEM.get(id));
                    // The cast throws ClassCastException unless the id names a gun item. The
                    // format prints two decimals, e.g. "revolver spread 0.02 capacity 6".
                    Trace.out.printf("%s spread %.2f capacity %d%n", w[1], GunUtils.getSpread(Game.serverPlayer, gun),
                            ((AbstractGunItem) gun.getItem()).maxAmmo(gun));
                } else {
                    Commands.run(line);
                }
            }
        }
    }

    @Test
    void spreadFollowsGunAndStanceAndCapacityFollowsGun() {
        String out = play("rules revolver", "rules rifle", "rules rifle_spyglass", "rules shotgun", "sneak on",
                "tick 1", "rules revolver", "rules rifle_spyglass", "rules shotgun", "sneak off", "sprint on", "tick 1",
                "rules revolver");
        // Standing values come first, then sneaking: revolver 0.02 to 0.00, spyglass rifle 0.07 to
        // 0.00, shotgun 0.12 to 0.10. Sprinting then raises the revolver to 0.03. Capacity stays
        // the same in every stance, and each stance change is followed by a tick before reading.
        assertEquals("revolver spread 0.02 capacity 6, rifle spread 0.02 capacity 1, rifle_spyglass spread 0.07 "
                + "capacity 1, shotgun spread 0.12 capacity 5, revolver spread 0.00 capacity 6, rifle_spyglass spread "
                + "0.00 capacity 1, shotgun spread 0.10 capacity 5, revolver spread 0.03 capacity 6",
                out.lines().filter(l -> l.contains(" spread ")).collect(Collectors.joining(", ")));
    }

    @Test
    void reloadRefusesNoAmmoARequestTheTickAfterTheLastAndAFullGun() {
        // The first send finds no ammo. The second comes the tick after it and is refused, so the
        // first status shows nothing loaded. The next send loads one round. The last is refused
        // because capacity 1 is full, which leaves one round in slot 1.
        String out = play("hold anothergunmod:rifle", "send MAIN_HAND", "tick 1", "give anothergunmod:big_bullet 2",
                "send MAIN_HAND", "tick 25", "status", "send MAIN_HAND", "tick 25", "send MAIN_HAND", "tick 25",
                "status");
        assertFalse(line(answer(out, "status", 0), "(Rifle)").contains("ammo_container"), out);
        String rifle = line(answer(out, "status", 1), "(Rifle)");
        assertTrue(rifle.contains("list: [{id: anothergunmod:big_bullet, count: 1}], capacity: 1"), out);
        assertTrue(answer(out, "status", 1).contains("slot 1: 1 anothergunmod:big_bullet"), out);
    }

    @Test
    void onlyARevolverReloadsWithTheOtherHandFullAndDualFallsBackToTheOtherRevolver() {
        // With a blaze rod in the offhand, the rifle reload is refused and no 20-tick cooldown
        // appears, while the revolver still loads.
        String out = play("hold anothergunmod:rifle", "offhand minecraft:blaze_rod", "give anothergunmod:big_bullet 1",
                "send MAIN_HAND", "tick 25", "hold anothergunmod:revolver", "give anothergunmod:small_bullet 8",
                "send MAIN_HAND", "tick 20", "status");
        assertFalse(out.contains("rifle 20"), out);
        assertTrue(line(answer(out, "status", 0), "(Revolver)").contains("list: [{id: anothergunmod:small"), out);
        // Six cycles of send and 17 ticks fill the main revolver's six rounds. The seventh send,
        // made once a second revolver is in the offhand, loads slot 40 instead.
        String fill = ",send MAIN_HAND,tick 17".repeat(6);
        out = play(("hold anothergunmod:revolver,give anothergunmod:small_bullet 8" + fill
                + ",offhand anothergunmod:revolver,send MAIN_HAND,tick 17,status").split(","));
        assertTrue(line(out, "slot 0:").contains("list: [6 x {id: anothergunmod:small_bullet"), out);
        assertTrue(line(out, "slot 40:").contains("list: [{id: anothergunmod:small_bullet, count: 1}]"), out);
    }
}
