// Stand-in of the Minecraft/NeoForge host written for this project: the console's player, screen and data commands.
package standin;

import static standin.Commands.Bad;
import static standin.Commands.out;

import com.alrex.parcool.api.unstable.action.ParCoolActionEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.fml.util.thread.EffectiveSide;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The commands of the player's state, fighting, the anvil, screens, tooltips, ParCool, data runs and other players. */
final class Actions {
    /** How far a player reaches to hit an entity. */
    static final double REACH = 3.0;
    /** The commands another player can run with as. */
    static final Set<String> AS = Set.of("give", "hold", "offhand", "slot", "armor", "pos", "look", "sneak", "sprint",
            "swim", "creative", "op", "lefthanded", "effect", "use", "attack", "hurt", "status", "tick", "anvil", "key");

    private Actions() {
    }

    /** Adds the commands to the table. */
    static void addAll() {
        Commands.add("armor", "armor <item>: wear the armour piece", Actions::armor);
        flag("sneak", Entity::setShiftKeyDown);
        flag("sprint", Entity::setSprinting);
        flag("swim", Entity::setSwimming);
        flag("creative", (p, on) -> p.setGameMode(on ? GameType.CREATIVE : GameType.SURVIVAL));
        flag("op", (p, on) -> p.setPermissionLevel(on ? 4 : 0));
        flag("lefthanded", (p, on) -> p.setMainArm(on ? HumanoidArm.LEFT : HumanoidArm.RIGHT));
        Commands.add("effect", "effect <id> <ticks> [amplifier]: give the player an effect", Actions::effect);
        Commands.add("attack", "left-click the entity looked at, or the air", Actions::attack);
        Commands.add("frame", "frame [partial tick]: draw one frame", a -> Minecraft.getInstance()
                .renderFrame(a.length > 0 ? (float) Commands.number(a[0], "partial tick") : 1.0F));
        Commands.add("hurt", "hurt <amount> <entity id>: that mob hits the player", Actions::hurt);
        Commands.add("anvil", "anvil <left slot> <right slot> [name]: show the anvil's output and cost", Actions::anvil);
        Commands.add("screen", "screen config|close: open the mod's config screen, or close the open screen", Actions::screen);
        Commands.add("click", "click <label>: click the open screen's button", Actions::click);
        Commands.add("type", "type <n> <text>: type into the open screen's n-th text box (from 0)", Actions::type);
        Commands.add("tooltip", "tooltip [slot]: the tooltip of the held item or of an inventory slot", Actions::tooltip);
        Commands.add("parcool", "parcool <action>: ParCool tries to start an action (host started with --parcool)", Actions::parcool);
        Commands.add("datagen", "datagen <dir>: run the data generators into a folder", Actions::datagen);
        Commands.add("player", "player <name> <x> <y> <z>: a second player joins", Actions::player);
        Commands.add("as", "as <name> <command>: run a command as that player (server side)", Actions::as);
    }

    /** An on|off command setting a flag on the players the input reaches. */
    private static void flag(String name, BiConsumer<Player, Boolean> set) {
        Commands.add(name, name + " on|off", a -> {
            Commands.need(a, 1, name + " on|off");
            if (!a[0].equals("on") && !a[0].equals("off")) {
                throw new Bad("Usage: " + name + " on|off");
            }
            for (Player p : Commands.players()) {
                set.accept(p, a[0].equals("on"));
            }
            out().println("Player " + Commands.server().getScoreboardName() + ": " + flags(Commands.server()));
        });
    }

    /** "sneak off, sprint off, ..., effects [...]". */
    static String flags(Player p) {
        return "sneak " + onOff(p.isShiftKeyDown()) + ", sprint " + onOff(p.isSprinting()) + ", swim " + onOff(p.isSwimming())
                + ", creative " + onOff(p.isCreative()) + ", op " + onOff(p.hasPermissions(2)) + ", effects " + p.getActiveEffects();
    }

    private static String onOff(boolean b) {
        return b ? "on" : "off";
    }

    /** armor: wears the piece in the slot its name tells. */
    private static void armor(String[] a) {
        Commands.need(a, 1, "armor <item>");
        Item item = Commands.item(a[0]);
        String path = BuiltInRegistries.ITEM.getKey(item).getPath();
        EquipmentSlot slot = path.endsWith("_helmet") ? EquipmentSlot.HEAD : path.endsWith("_chestplate") ? EquipmentSlot.CHEST
                : path.endsWith("_leggings") ? EquipmentSlot.LEGS : path.endsWith("_boots") ? EquipmentSlot.FEET : null;
        if (slot == null) {
            throw new Bad(BuiltInRegistries.ITEM.getKey(item) + " is not an armour piece");
        }
        Commands.server().setItemSlot(slot, new ItemStack(item));
        Game.syncInventory();
        out().println("Wearing " + Commands.describe(Commands.server().getItemBySlot(slot)) + " (" + slot + ")");
    }

    /** effect: adds the effect on the players the input reaches (the server tells the client). */
    private static void effect(String[] a) {
        Commands.need(a, 2, "effect <id> <ticks> [amplifier]");
        Holder<MobEffect> effect = MobEffects.byName(a[0]);
        if (effect == null) {
            throw new Bad("No such effect: " + a[0]);
        }
        int ticks = Commands.integer(a[1], "ticks");
        int amplifier = a.length > 2 ? Commands.integer(a[2], "amplifier") : 0;
        if (ticks < 1 || amplifier < 0) {
            throw new Bad("The ticks must be at least 1 and the amplifier not negative");
        }
        for (Player p : Commands.players()) {
            p.addEffect(new MobEffectInstance(effect, ticks, amplifier));
        }
        out().println("Effect " + MobEffects.nameOf(effect) + " for " + ticks + " ticks: " + flags(Commands.server()));
    }

    /** The living entity the player looks at within reach, not behind a block, or null. */
    static LivingEntity lookedAt(Player p, Level level) {
        Vec3 eye = p.getEyePosition();
        // The reach is a fixed 3 blocks even for a creative player. In the game, creative mode
        // adds 2 blocks to a player's entity interaction range, so a mob 4 blocks away is missed
        // here but hit in creative in the game.
        Vec3 end = eye.add(p.getViewVector(1.0F).scale(REACH));
        HitResult block = level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, p));
        double best = block.getType() == HitResult.Type.MISS ? REACH : block.getLocation().distanceTo(eye);
        LivingEntity found = null;
        for (Entity e : level.getAllEntities()) {
            if (e == p || !(e instanceof LivingEntity living) || e.isRemoved()) {
                continue;
            }
            double d = e.getBoundingBox().clip(eye, end).map(hit -> hit.distanceTo(eye)).orElse(Double.MAX_VALUE);
            if (d <= best) {
                best = d;
                found = living;
            }
        }
        return found;
    }

    /**
     * attack: the client's attack key event (a mod may cancel it); then the entity looked at is hit
     * on the server, or LeftClickEmpty is posted on the client for the air.
     */
    private static void attack(String[] a) {
        ServerPlayer attacker = Commands.server();
        Player client = Commands.actor != null ? attacker : Game.localPlayer;
        if (Commands.actor == null) {
            Minecraft mc = Minecraft.getInstance();
            InputEvent.InteractionKeyMappingTriggered event = mc.pressInteractionKey(mc.options.keyAttack);
            if (event.isCanceled()) {
                out().println("Attack cancelled by the mod" + (event.shouldSwingHand() ? " (arm swings)" : " (no swing)"));
                return;
            }
        }
        LivingEntity target = lookedAt(client, client.level());
        if (target == null) {
            if (Commands.actor == null) {
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(Game.localPlayer));
                Game.localPlayer.resetAttackStrengthTicker();
            }
            out().println("Attack: " + attacker.getScoreboardName() + " swings at the air");
            return;
        }
        Entity onServer = Game.serverLevel.getEntity(target.getId());
        if (!(onServer instanceof LivingEntity living)) {
            throw new Bad("The entity " + target.getId() + " is not on the server");
        }
        float before = living.getHealth();
        if (Commands.actor == null) {
            Game.localPlayer.resetAttackStrengthTicker();
        }
        EffectiveSide.onServer(() -> attacker.attack(living));
        Game.mirror();
        Game.syncInventory();
        out().println(String.format(Locale.ROOT, "Attack: %s hits %s#%d, health %.1f -> %.1f", attacker.getScoreboardName(),
                BuiltInRegistries.ENTITY_TYPE.getKey(living.getType()), living.getId(), before, living.getHealth()));
    }

    /** hurt: the mob hits the player on the server. */
    private static void hurt(String[] a) {
        Commands.need(a, 2, "hurt <amount> <entity id>");
        float amount = (float) Commands.number(a[0], "amount");
        Entity e = Game.serverLevel.getEntity(Commands.integer(a[1], "entity id"));
        ServerPlayer p = Commands.server();
        if (!(e instanceof LivingEntity mob) || e == p) {
            throw new Bad("No mob with id " + a[1] + " (status lists the entities)");
        }
        DamageSource source = mob instanceof Player other ? Game.serverLevel.damageSources().playerAttack(other)
                : Game.serverLevel.damageSources().mobAttack(mob);
        float before = p.getHealth();
        boolean[] hurt = new boolean[1];
        EffectiveSide.onServer(() -> hurt[0] = p.hurt(source, amount));
        Game.mirror();
        out().println(String.format(Locale.ROOT, "%s#%d hits %s for %.1f: %s, health %.1f -> %.1f",
                BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()), mob.getId(), p.getScoreboardName(), amount,
                hurt[0] ? "hurt" : "no damage", before, p.getHealth()));
    }

    /** anvil: posts AnvilUpdateEvent; with no output set, a rename with the right slot empty gives the renamed copy. */
    private static void anvil(String[] a) {
        Commands.need(a, 2, "anvil <left slot> <right slot> [name]");
        ServerPlayer p = Commands.server();
        ItemStack left = slot(p, a[0]);
        ItemStack right = slot(p, a[1]);
        String name = a.length > 2 ? String.join(" ", Arrays.copyOfRange(a, 2, a.length)) : null;
        if (left.isEmpty()) {
            throw new Bad("The left slot " + a[0] + " is empty");
        }
        boolean rename = name != null && !name.equals(left.getHoverName().getString());
        // The cost given to the event is only 1 for a rename and 0 otherwise. The game's anvil
        // also adds the item's prior work penalty and the cost of any repair or enchantment merge.
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, name, rename ? 1 : 0, p);
        NeoForge.EVENT_BUS.post(event);
        ItemStack output = event.getOutput();
        String how = "set by the event";
        if (event.isCanceled()) {
            output = ItemStack.EMPTY;
            how = "cancelled by the event";
        } else if (output.isEmpty() && right.isEmpty() && rename) {
            output = left.copy();
            output.set(DataComponents.CUSTOM_NAME, Component.literal(name));
            how = "vanilla rename";
        }
        if (output.isEmpty()) {
            out().println("Anvil: no output" + (event.isCanceled() ? " (cancelled by the event)" : ""));
            return;
        }
        out().println("Anvil: " + Commands.describe(output) + ", cost " + event.getCost() + " levels, material "
                + event.getMaterialCost() + " (" + how + ")");
    }

    /** The stack in an inventory slot, or a Bad. */
    private static ItemStack slot(Player p, String s) {
        int n = Commands.integer(s, "slot");
        if (n < 0 || n >= p.getInventory().getContainerSize()) {
            throw new Bad("No inventory slot " + s + " (0-" + (p.getInventory().getContainerSize() - 1) + ")");
        }
        return p.getInventory().getItem(n);
    }

    /** screen config|close. */
    private static void screen(String[] a) {
        Commands.need(a, 1, "screen config|close");
        Minecraft mc = Minecraft.getInstance();
        if (a[0].equals("close")) {
            openScreen().onClose();
            out().println(mc.screen == null ? "No screen open" : "Screen: " + mc.screen.getTitle().getString());
            return;
        }
        if (!a[0].equals("config")) {
            throw new Bad("Usage: screen config|close");
        }
        for (ModLoader.LoadedMod mod : ModLoader.MODS.values()) {
            var factory = mod.container().getCustomExtension(IConfigScreenFactory.class);
            if (factory.isPresent()) {
                mc.setScreen(factory.get().createScreen(mod.container(), null));
                widgets();
                return;
            }
        }
        throw new Bad("No loaded mod registered a config screen");
    }

    /** The open screen, or a Bad. */
    private static Screen openScreen() {
        Screen s = Minecraft.getInstance().screen;
        if (s == null) {
            throw new Bad("No screen is open");
        }
        return s;
    }

    /** Prints the open screen's buttons and text boxes. */
    static void widgets() {
        Screen s = Minecraft.getInstance().screen;
        if (s == null) {
            out().println("No screen open");
            return;
        }
        List<String> parts = new ArrayList<>();
        int box = 0;
        for (AbstractWidget w : s.children()) {
            if (w instanceof EditBox e) {
                parts.add("box " + box++ + " \"" + e.getValue() + "\"");
            } else if (w instanceof Button) {
                parts.add("[" + w.getMessage().getString() + "]" + (w.active ? "" : " (inactive)"));
            }
        }
        out().println("Screen \"" + s.getTitle().getString() + "\": " + String.join(", ", parts));
    }

    /** click: the button with that label. */
    private static void click(String[] a) {
        Commands.need(a, 1, "click <label>");
        String label = String.join(" ", a);
        if (!openScreen().clickButton(label)) {
            throw new Bad("No button [" + label + "] on the open screen");
        }
        widgets();
    }

    /** type: replaces the text of the n-th text box. */
    private static void type(String[] a) {
        Commands.need(a, 2, "type <n> <text>");
        int n = Commands.integer(a[0], "box");
        if (!openScreen().typeInto(n, String.join(" ", Arrays.copyOfRange(a, 1, a.length)))) {
            throw new Bad("No text box " + n + " on the open screen");
        }
        widgets();
    }

    /** tooltip: the name line (with its colour, when it has one) and the item's hover text, as the client shows them. */
    private static void tooltip(String[] a) {
        Player p = Game.localPlayer;
        ItemStack stack = a.length > 0 ? slot(p, a[0]) : p.getMainHandItem();
        if (stack.isEmpty()) {
            throw new Bad("Nothing there to show a tooltip for");
        }
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        // Only the hover name and the item's own appendHoverText lines are gathered. The game's
        // full tooltip also adds lines such as enchantments and attribute modifiers, so those
        // never show here.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.of(Game.clientLevel), lines, TooltipFlag.NORMAL);
        ChatFormatting color = lines.getFirst().getStyle().getColor();
        out().println("  " + lines.getFirst().getString() + (color == null ? "" : " [" + color.getName() + "]"));
        for (Component line : lines.subList(1, lines.size())) {
            out().println("  " + line.getString());
        }
    }

    /** parcool: ParCool's TryToStartEvent for the client's player. */
    private static void parcool(String[] a) {
        Commands.need(a, 1, "parcool <action>");
        if (!ModList.get().isLoaded("parcool")) {
            out().println("ParCool is not loaded (start the host with --parcool)");
            return;
        }
        ParCoolActionEvent.TryToStartEvent event = new ParCoolActionEvent.TryToStartEvent(Game.localPlayer, a[0]);
        NeoForge.EVENT_BUS.post(event);
        out().println("ParCool " + a[0] + ": " + (event.isCanceled() ? "cancelled" : "starts"));
    }

    /** datagen: posts GatherDataEvent on the mod buses and runs the providers they added. */
    private static void datagen(String[] a) {
        Commands.need(a, 1, "datagen <dir>");
        Path dir = Path.of(a[0]).toAbsolutePath();
        DataGenerator generator = new DataGenerator(dir);
        ModLoader.postAll(new GatherDataEvent(generator, CompletableFuture.completedFuture(Game.server.registryAccess()),
                new ExistingFileHelper()));
        int n = generator.getProviders().size();
        generator.run();
        out().println("Data run into " + dir + ": " + n + " provider" + (n == 1 ? "" : "s")
                + (n == 0 ? " (no mod added any)" : ""));
    }

    /** player: another player joins the server; the client sees it. */
    private static void player(String[] a) {
        Commands.need(a, 4, "player <name> <x> <y> <z>");
        String name = a[0];
        if (Game.OTHERS.containsKey(name) || name.equals(Game.serverPlayer.getScoreboardName())) {
            throw new Bad("A player " + name + " is already here");
        }
        Vec3 at = Commands.point(a, 1);
        ServerPlayer p = new ServerPlayer(Game.server, Game.serverLevel, name);
        p.setPos(at.x, at.y, at.z);
        Game.server.getPlayerList().placeNewPlayer(p);
        Game.OTHERS.put(name, p);
        Game.mirror();
        Entity seen = Game.clientLevel.getEntity(p.getId());
        out().println(name + " joined, id " + p.getId() + " at " + at.x + " " + at.y + " " + at.z + "; the client sees "
                + (seen == null ? "nothing" : seen.getClass().getSimpleName()));
    }

    /** as: runs a command as another player, on the server side. */
    private static void as(String[] a) {
        Commands.need(a, 2, "as <name> <command>");
        ServerPlayer p = Game.OTHERS.get(a[0]);
        if (p == null) {
            throw new Bad("No other player " + a[0] + " (add one with player)");
        }
        if (!AS.contains(a[1])) {
            throw new Bad("Only these commands run as another player: " + String.join(" ", AS.stream().sorted().toList()));
        }
        Commands.actor = p;
        try {
            Commands.run(String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
        } finally {
            Commands.actor = null;
            Game.mirror();
        }
    }
}
