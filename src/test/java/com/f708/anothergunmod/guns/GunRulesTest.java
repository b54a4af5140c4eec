package com.f708.anothergunmod.guns;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;
import com.f708.anothergunmod.network.packets.C2S_PacketSendReloadAction;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.utils.GunUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import standin.Commands;
import standin.Game;
import standin.Launcher;
import standin.Trace;

/** The rules the bullet guns rest on: spread, capacity per gun, and what the reload packet refuses. */
class GunRulesTest {
    /**
     * Opens a fresh world, then runs the lines inside the game: "send <hand>" sends the reload
     * packet as a client may, "rules <item>" prints the gun's spread and capacity for the player as
     * he is, any other line is a host command.
     */
    private static String play(String... lines) {
        Host.run();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream was = Trace.out;
        Trace.out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        try {
            Launcher.boot().loadClass(InGame.class.getName()).getMethod("run", String[].class).invoke(null, (Object) lines);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            Trace.out = was;
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** Runs in the game's class loader, where the mod and the stand-in live. */
    public static final class InGame {
        public static void run(String[] lines) {
            for (String line : lines) {
                String[] w = line.split(" ");
                Trace.out.println("> " + line);
                if (w[0].equals("send")) {
                    PacketDistributor.sendToServer(new C2S_PacketSendReloadAction(InteractionHand.valueOf(w[1])));
                } else if (w[0].equals("rules")) {
                    ItemStack gun = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(w[1])));
                    Trace.out.printf("%s spread %.2f capacity %d%n", w[1], GunUtils.getSpread(Game.serverPlayer, gun),
                            ((AbstractGunItem) gun.getItem()).maxAmmo(gun));
                } else {
                    Commands.run(line);
                }
            }
        }
    }

    /** The first line holding the text in what the nth (from 0) status printed. */
    private static String status(String out, int nth, String text) {
        return out.split("(?m)^> status")[nth + 1].lines().filter(l -> l.contains(text)).findFirst().orElse("");
    }

    private static final String[] GUNS = {"rules anothergunmod:revolver", "rules anothergunmod:rifle",
            "rules anothergunmod:rifle_spyglass", "rules anothergunmod:shotgun"};

    @Test
    void spreadFollowsGunAndStanceAndCapacityFollowsGun() {
        String out = play(Stream.of(GUNS, new String[] {"sneak on", "tick 1"}, GUNS, new String[] {"sneak off", "sprint on",
                "tick 1", "rules anothergunmod:revolver"}).flatMap(Stream::of).toArray(String[]::new));
        assertTrue(out.contains("revolver spread 0.02 capacity 6\n"), out);
        assertTrue(out.contains("rifle spread 0.02 capacity 1\n"), out);
        assertTrue(out.contains("rifle_spyglass spread 0.07 capacity 1\n"), out);
        assertTrue(out.contains("shotgun spread 0.12 capacity 5\n"), out);
        assertTrue(out.contains("revolver spread 0.00 capacity 6\n"), out);
        assertTrue(out.contains("rifle_spyglass spread 0.00 capacity 1\n"), out);
        assertTrue(out.contains("shotgun spread 0.10 capacity 5\n"), out);
        assertTrue(out.contains("revolver spread 0.03 capacity 6\n"), out);
    }

    @Test
    void reloadStopsAtCapacityAndNeedsAmmo() {
        String out = play("hold anothergunmod:rifle", "send MAIN_HAND", "tick 25", "status", "give anothergunmod:big_bullet 2",
                "send MAIN_HAND", "tick 25", "send MAIN_HAND", "tick 25", "status");
        assertFalse(out.split("(?m)^> status")[0].contains("weapon_reload_event"), out);
        assertTrue(status(out, 1, "(Rifle)").contains("list: [{id: anothergunmod:big_bullet, count: 1}], capacity: 1"), out);
        assertTrue(status(out, 1, "slot 1:").contains("1 anothergunmod:big_bullet"), out);
    }

    @Test
    void reloadRefusesACoolingGunAndARequestTheTickAfterTheLast() {
        String out = play("hold anothergunmod:revolver", "send MAIN_HAND", "tick 1", "give anothergunmod:small_bullet 3",
                "send MAIN_HAND", "tick 20", "status", "send MAIN_HAND", "tick 2", "send MAIN_HAND", "tick 30", "status");
        assertFalse(status(out, 0, "(Revolver)").contains("ammo_container"), out);
        assertTrue(status(out, 1, "(Revolver)").contains("list: [{id: anothergunmod:small_bullet, count: 1}]"), out);
    }

    @Test
    void onlyARevolverReloadsWithTheOtherHandFullAndDualFallsBackToTheOtherRevolver() {
        String out = play("hold anothergunmod:rifle", "offhand minecraft:blaze_rod", "give anothergunmod:big_bullet 1",
                "send MAIN_HAND", "tick 25", "hold anothergunmod:revolver", "give anothergunmod:small_bullet 8",
                "send MAIN_HAND", "tick 20", "status");
        assertFalse(out.contains("rifle 20"), out);
        assertTrue(status(out, 0, "(Revolver)").contains("list: [{id: anothergunmod:small_bullet, count: 1}]"), out);
        String[] fill = Stream.generate(() -> new String[] {"send MAIN_HAND", "tick 17"}).limit(5).flatMap(Stream::of)
                .toArray(String[]::new);
        out = play(Stream.concat(Stream.of("hold anothergunmod:revolver", "give anothergunmod:small_bullet 8",
                "send MAIN_HAND", "tick 17"), Stream.concat(Stream.of(fill), Stream.of("offhand anothergunmod:revolver",
                "send MAIN_HAND", "tick 17", "status"))).toArray(String[]::new));
        assertTrue(status(out, 0, "slot 0:").contains("list: [6 x {id: anothergunmod:small_bullet"), out);
        assertTrue(status(out, 0, "slot 40:").contains("list: [{id: anothergunmod:small_bullet, count: 1}]"), out);
    }
}
