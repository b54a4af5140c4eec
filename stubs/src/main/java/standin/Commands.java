// Stand-in of the Minecraft/NeoForge host written for this project: the console's commands.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.util.thread.EffectiveSide;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** The console's command table: each command checks its input and answers in one or a few lines. */
public final class Commands {
    /** A command's body; throws Bad for a wrong input. */
    interface Body {
        void run(String[] a);
    }

    /** A wrong input: its message is printed, not a stack trace. */
    static final class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }

    /** Components shown another way (durability) or that every stack of the item has. */
    private static final Set<String> HIDDEN = Set.of("minecraft:max_stack_size", "minecraft:max_damage", "minecraft:damage");
    /** Commands by name. */
    private static final Map<String, Body> TABLE = new LinkedHashMap<>();
    /** Help lines by name. */
    private static final Map<String, String> HELP = new LinkedHashMap<>();

    /** The command table. */
    static {
        add("help", "list the commands", a -> HELP.forEach((k, v) -> out().println("  " + k + " - " + v)));
        add("give", "give <item> [count]: put items into the inventory", Commands::give);
        add("hold", "hold <item>: put the item in the main hand", a -> hand(a, InteractionHand.MAIN_HAND));
        add("offhand", "offhand <item>: put the item in the off hand", a -> hand(a, InteractionHand.OFF_HAND));
        add("slot", "slot <0-8>: select a hotbar slot", Commands::slot);
        add("status", "show the mod's registrations, the player, the inventory and the entities", Commands::status);
        add("tick", "tick [n]: run n game ticks", Commands::tick);
        add("pos", "pos <x> <y> <z>: move the player", Commands::pos);
        add("look", "look <yaw> <pitch>: turn the player", Commands::look);
        add("spawn", "spawn <entity> <x> <y> <z>: place a mob", Commands::spawn);
        add("block", "block <x> <y> <z> <block>: place a block", Commands::block);
        add("use", "use [ticks] [hold]: right-click the held item, hold it that many ticks, then release (unless hold)", Commands::use);
        add("key", "key <name>: press a key mapping (key reload)", Commands::key);
        add("tab", "show the mod's creative tab", Commands::tab);
        add("wait", "wait <ms>: let real time pass (the mod times its animations by the clock)", a -> {
            need(a, 1, "wait <ms>");
            try {
                Thread.sleep(integer(a[0], "ms"));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Actions.addAll();
    }

    private Commands() {
    }

    /** The player a command acts as (set by as), or null for the client's own player. */
    static net.minecraft.server.level.ServerPlayer actor;

    /** The server side of the player the command acts as. */
    static net.minecraft.server.level.ServerPlayer server() {
        return actor != null ? actor : Game.serverPlayer;
    }

    /** The players the input reaches: both sides of the client's player, or the other player's server side. */
    static List<Player> players() {
        return actor != null ? List.of(actor) : Game.bothPlayers();
    }

    /** Adds a command with its help line. */
    static void add(String name, String help, Body body) {
        TABLE.put(name, body);
        HELP.put(name, help);
    }

    /** Runs one command line; a wrong input or a failure prints a message. */
    public static void run(String line) {
        String[] words = line.trim().split("\\s+");
        Body body = TABLE.get(words[0]);
        if (body == null) {
            out().println("Unknown command: " + words[0] + " (type help for the list)");
            return;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        try {
            body.run(args);
        } catch (Bad e) {
            out().println(e.getMessage());
        } catch (RuntimeException | LinkageError | AssertionError e) {
            Throwable root = e;
            while (root.getCause() != null && root.getCause() != root) {
                root = root.getCause();
            }
            String at = "";
            for (StackTraceElement frame : root.getStackTrace()) {
                if (!frame.getClassName().matches("(java|jdk|sun)\\..*")) {
                    at = " at " + frame;
                    break;
                }
            }
            out().println("Error in " + words[0] + ": " + root + at);
        }
    }

    /** Where the answers go. */
    static PrintStream out() {
        return Trace.out;
    }

    // ---- input checks ----

    /** Checks the argument count. */
    static void need(String[] a, int min, String usage) {
        if (a.length < min) {
            throw new Bad("Usage: " + usage);
        }
    }

    /** A whole number, or a Bad. */
    static int integer(String s, String what) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Bad("Not a whole number for " + what + ": " + s);
        }
    }

    /** A number, or a Bad. */
    static double number(String s, String what) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Bad("Not a number for " + what + ": " + s);
        }
    }

    /** An id (minecraft: when no namespace is given), or a Bad. */
    static ResourceLocation id(String s, String what) {
        ResourceLocation id = ResourceLocation.tryParse(s.contains(":") ? s : "minecraft:" + s);
        if (id == null) {
            throw new Bad("Not a valid " + what + " id: " + s);
        }
        return id;
    }

    /** The id of an entry of the registry (what names its kind), or a Bad. */
    static ResourceLocation registered(Registry<?> registry, String s, String what) {
        ResourceLocation id = id(s, what);
        if (!registry.containsKey(id)) {
            throw new Bad("No such " + what + ": " + id);
        }
        return id;
    }

    /** The registered item with that id, or a Bad. */
    static Item item(String s) {
        return BuiltInRegistries.ITEM.get(registered(BuiltInRegistries.ITEM, s, "item"));
    }

    /** The point given by three numbers from a[from] on, or a Bad. */
    static Vec3 point(String[] a, int from) {
        return new Vec3(number(a[from], "x"), number(a[from + 1], "y"), number(a[from + 2], "z"));
    }

    // ---- commands ----

    /** give: adds the stack to the server player's inventory. */
    private static void give(String[] a) {
        need(a, 1, "give <item> [count]");
        Item item = item(a[0]);
        int count = a.length > 1 ? integer(a[1], "count") : 1;
        if (count < 1) {
            throw new Bad("The count must be at least 1");
        }
        ItemStack stack = new ItemStack(item, count);
        boolean all = server().getInventory().add(stack);
        Game.syncInventory();
        out().println("Gave " + count + " " + BuiltInRegistries.ITEM.getKey(item)
                + (all ? "" : " (inventory full, " + stack.getCount() + " left over)"));
    }

    /** hold/offhand: puts a new stack in that hand. */
    private static void hand(String[] a, InteractionHand hand) {
        need(a, 1, (hand == InteractionHand.MAIN_HAND ? "hold" : "offhand") + " <item>");
        Item item = item(a[0]);
        server().setItemInHand(hand, new ItemStack(item));
        Game.syncInventory();
        out().println((hand == InteractionHand.MAIN_HAND ? "Main hand: " : "Off hand: ")
                + describe(server().getItemInHand(hand)));
    }

    /** slot: selects a hotbar slot on both sides. */
    private static void slot(String[] a) {
        need(a, 1, "slot <0-8>");
        int n = integer(a[0], "slot");
        if (n < 0 || n > 8) {
            throw new Bad("The hotbar slot must be 0 to 8");
        }
        for (Player p : players()) {
            // Both sides' selected slot is set here directly; in the real game the client changes
            // its slot and tells the server with a carried-item packet.
            p.getInventory().selected = n;
        }
        out().println("Slot " + n + ": " + describe(server().getMainHandItem()));
    }

    /** tick: runs game ticks. */
    private static void tick(String[] a) {
        int n = a.length > 0 ? integer(a[0], "ticks") : 1;
        if (n < 0) {
            throw new Bad("The tick count must not be negative");
        }
        for (int i = 0; i < n; i++) {
            Game.tick();
        }
        out().println("Ran " + n + " tick" + (n == 1 ? "" : "s"));
    }

    /** pos: moves both players. */
    private static void pos(String[] a) {
        need(a, 3, "pos <x> <y> <z>");
        Vec3 at = point(a, 0);
        for (Player p : players()) {
            // Each player is moved directly on its own side, where in the real game the server
            // learns the client's position from its movement packets.
            p.moveTo(at.x, at.y, at.z, p.getYRot(), p.getXRot());
        }
        out().println("Player at " + at.x + " " + at.y + " " + at.z);
    }

    /** look: turns both players. */
    private static void look(String[] a) {
        need(a, 2, "look <yaw> <pitch>");
        float yaw = (float) number(a[0], "yaw");
        float pitch = (float) number(a[1], "pitch");
        if (pitch < -90 || pitch > 90) {
            throw new Bad("The pitch must be -90 to 90");
        }
        for (Player p : players()) {
            p.setYRot(yaw);
            p.setXRot(pitch);
            p.setYHeadRot(yaw);
        }
        out().println("Looking yaw " + yaw + " pitch " + pitch);
    }

    /** spawn: makes the entity on the server; the client gets its mirror. */
    private static void spawn(String[] a) {
        need(a, 4, "spawn <entity> <x> <y> <z>");
        ResourceLocation id = registered(BuiltInRegistries.ENTITY_TYPE, a[0], "entity");
        Vec3 at = point(a, 1);
        Entity e = BuiltInRegistries.ENTITY_TYPE.get(id).create(Game.serverLevel);
        if (e == null) {
            throw new Bad("The entity " + id + " cannot be spawned");
        }
        e.setPos(at.x, at.y, at.z);
        Game.serverLevel.addFreshEntity(e);
        Game.mirror();
        out().println("Spawned " + id + " id " + e.getId() + " at " + at.x + " " + at.y + " " + at.z);
    }

    /** block: sets the block in both levels. */
    private static void block(String[] a) {
        need(a, 4, "block <x> <y> <z> <block>");
        BlockPos pos = new BlockPos(integer(a[0], "x"), integer(a[1], "y"), integer(a[2], "z"));
        ResourceLocation id = registered(BuiltInRegistries.BLOCK, a[3], "block");
        Block block = BuiltInRegistries.BLOCK.get(id);
        for (Level level : List.<Level>of(Game.serverLevel, Game.clientLevel)) {
            // The block is set in each level separately, with flag 3; in the real game only the
            // server level would be set, and the client would learn of the change from a block
            // update packet.
            level.setBlock(pos, block.defaultBlockState(), 3);
        }
        out().println("Block " + id + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
    }

    /** Right-click: the client uses the item, then the server (as the use packet), ticks, release. */
    private static void use(String[] a) {
        int ticks = a.length > 0 ? integer(a[0], "ticks") : 0;
        boolean hold = a.length > 1 && a[1].equals("hold");
        if (ticks < 0) {
            throw new Bad("The tick count must not be negative");
        }
        Object screen = net.minecraft.client.Minecraft.getInstance().screen;
        boolean used = false;
        Player first = actor != null ? actor : Game.localPlayer;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = first.getItemInHand(hand);
            if (held.isEmpty()) {
                continue;
            }
            if (first.getCooldowns().isOnCooldown(held.getItem())) {
                out().println("Use " + hand + ": " + BuiltInRegistries.ITEM.getKey(held.getItem()) + " is on cooldown");
                used = true;
                break;
            }
            String client = actor != null ? "PASS" : useOn(Game.localPlayer, Game.clientLevel, hand);
            String[] onServer = new String[1];
            // The server's use runs at once, inside this command. In the real game it runs when
            // the server handles the client's use-item packet, on the server's own thread.
            EffectiveSide.onServer(() -> onServer[0] = useOn(server(), Game.serverLevel, hand));
            String server = onServer[0];
            out().println("Use " + hand + " " + BuiltInRegistries.ITEM.getKey(held.getItem())
                    + ": " + (actor != null ? "" : "client " + client + ", ") + "server " + server);
            used = true;
            if (!client.equals("PASS") || !server.equals("PASS")) {
                break;
            }
        }
        if (!used) {
            out().println("Nothing in hand to use");
            return;
        }
        if (net.minecraft.client.Minecraft.getInstance().screen != screen) {
            Actions.widgets();
        }
        for (int i = 0; i < ticks; i++) {
            Game.tick();
        }
        for (Player p : players()) {
            if (p.isUsingItem() && !hold) {
                if (p.level().isClientSide) {
                    p.releaseUsingItem();
                } else {
                    EffectiveSide.onServer(p::releaseUsingItem);
                }
            }
        }
        if (ticks > 0) {
            out().println("Held for " + ticks + " tick" + (ticks == 1 ? "" : "s") + (hold ? ", still held" : ", released"));
        }
    }

    /** One side's use of the item in that hand; gives the result's name. */
    static String useOn(Player player, Level level, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        if (result.getObject() != stack) {
            player.setItemInHand(hand, result.getObject());
        }
        return String.valueOf(result.getResult());
    }

    /**
     * key: presses the key mapping whose name is or ends with the word. Another player's client is
     * not played here: its reload key arrives at the server as the reload payload for its main hand.
     */
    private static void key(String[] a) {
        need(a, 1, "key <name>  (e.g. key reload)");
        if (actor != null) {
            if (!a[0].equals("reload")) {
                throw new Bad("Another player presses only: key reload");
            }
            PacketDistributor.receiveFromClient(actor, ResourceLocation.parse("anothergunmod:reload_packet"),
                    buf -> buf.writeEnum(InteractionHand.MAIN_HAND));
            out().println(actor.getScoreboardName() + " pressed reload");
            return;
        }
        KeyMapping found = null;
        for (KeyMapping k : KeyMapping.all()) {
            if (k.getName().equals(a[0]) || k.getName().endsWith("." + a[0])) {
                found = k;
            }
        }
        if (found == null) {
            throw new Bad("No such key mapping: " + a[0]);
        }
        if (found.click()) {
            out().println("Pressed " + found.getName() + " (" + keyName(found) + ")");
        } else {
            out().println("Pressed " + found.getName() + ": not active here");
        }
    }

    /** tab: the mods' creative tabs with their items in order. */
    private static void tab(String[] a) {
        boolean any = false;
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            if (!ModLoader.MODS.containsKey(id.getNamespace())) {
                continue;
            }
            any = true;
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            List<ItemStack> items = tab.buildDisplayItems();
            out().println("Creative tab " + id + ": " + tab.getDisplayName().getString() + " (" + items.size() + " items)");
            for (ItemStack s : items) {
                out().println("  " + describe(s));
            }
        }
        if (!any) {
            out().println("The mod registered no creative tab");
        }
    }

    /** status: registrations, the player, the inventory and the entities. */
    private static void status(String[] a) {
        Set<String> mods = ModLoader.MODS.keySet();
        out().println("Mods: " + String.join(", ", mods));
        count("Items", BuiltInRegistries.ITEM, mods);
        count("Entity types", BuiltInRegistries.ENTITY_TYPE, mods);
        count("Sounds", BuiltInRegistries.SOUND_EVENT, mods);
        count("Particle types", BuiltInRegistries.PARTICLE_TYPE, mods);
        count("Data components", BuiltInRegistries.DATA_COMPONENT_TYPE, mods);
        count("Attachments", NeoForgeRegistries.ATTACHMENT_TYPES, mods);
        count("Creative tabs", BuiltInRegistries.CREATIVE_MODE_TAB, mods);
        List<String> payloads = PayloadRegistrar.all().entrySet().stream()
                .map(e -> e.getKey() + " " + e.getValue().direction()).collect(Collectors.toList());
        out().println("Payloads (" + payloads.size() + "): " + String.join(", ", payloads));
        List<String> keys = KeyMapping.all().stream()
                .filter(k -> mods.stream().anyMatch(m -> k.getName().contains("." + m + ".")))
                .map(k -> k.getName() + " " + keyName(k)).collect(Collectors.toList());
        out().println("Key mappings (" + keys.size() + "): " + String.join(", ", keys));
        Player p = server();
        out().println(String.format("Player %s: health %.1f/%.1f at %.2f %.2f %.2f yaw %.1f pitch %.1f, slot %d",
                p.getName().getString(), p.getHealth(), p.getMaxHealth(), p.getX(), p.getY(), p.getZ(),
                p.getYRot(), p.getXRot(), p.getInventory().selected));
        out().println("  " + Actions.flags(p));
        Inventory inv = p.getInventory();
        int shown = 0;
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty()) {
                out().println("  slot " + i + ": " + describe(s));
                shown++;
            }
        }
        if (shown == 0) {
            out().println("  inventory empty");
        }
        for (Entity e : Game.serverLevel.getAllEntities()) {
            if (e == p) {
                continue;
            }
            String health = e instanceof LivingEntity l ? String.format(" health %.1f/%.1f", l.getHealth(), l.getMaxHealth()) : "";
            health += e instanceof Player o ? " player " + o.getScoreboardName() : "";
            out().println(String.format("Entity %d %s at %.2f %.2f %.2f%s", e.getId(),
                    BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()), e.getX(), e.getY(), e.getZ(), health));
        }
        List<String> done = server().getAdvancements().getProgress().entrySet().stream().filter(e -> e.getValue().isDone())
                .map(e -> e.getKey().id().toString()).sorted().collect(Collectors.toList());
        out().println("Advancements done (" + done.size() + "): " + String.join(", ", done));
    }

    /** One line: the registry's entries of the loaded mods. */
    private static void count(String what, Registry<?> registry, Set<String> mods) {
        List<String> ids = registry.keySet().stream().filter(id -> mods.contains(id.getNamespace()))
                .map(ResourceLocation::getPath).collect(Collectors.toList());
        out().println(what + " (" + ids.size() + "): " + String.join(", ", ids));
    }

    /** "2 anothergunmod:revolver (Revolver) durability 426/426 [component=value ...]". */
    static String describe(ItemStack s) {
        if (s.isEmpty()) {
            return "empty";
        }
        StringBuilder b = new StringBuilder();
        b.append(s.getCount()).append(' ').append(BuiltInRegistries.ITEM.getKey(s.getItem()))
                .append(" (").append(s.getHoverName().getString()).append(')');
        if (s.isDamageableItem()) {
            b.append(" durability ").append(s.getMaxDamage() - s.getDamageValue()).append('/').append(s.getMaxDamage());
        }
        StringBuilder parts = new StringBuilder();
        for (Map.Entry<DataComponentType<?>, Object> e : s.getComponents().entrySet()) {
            ResourceLocation key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
            if (key == null || HIDDEN.contains(key.toString())) {
                continue;
            }
            parts.append(parts.length() == 0 ? "" : ", ").append(key).append('=').append(value(e.getKey(), e.getValue()));
        }
        if (parts.length() > 0) {
            b.append(" [").append(parts).append(']');
        }
        return b.toString();
    }

    /** A component value as its codec writes it (runs of equal list elements shortened), else toString. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String value(DataComponentType type, Object value) {
        if (type.codec() == null) {
            return String.valueOf(value);
        }
        try {
            return compact(type.codec().toJson(value));
        } catch (RuntimeException e) {
            return String.valueOf(value);
        }
    }

    /** JSON without quotes, with "N x element" for runs of equal array elements. */
    static String compact(JsonElement json) {
        if (json.isJsonArray()) {
            StringBuilder b = new StringBuilder("[");
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); ) {
                int j = i;
                while (j < array.size() && array.get(j).equals(array.get(i))) {
                    j++;
                }
                b.append(i == 0 ? "" : ", ").append(j - i > 1 ? (j - i) + " x " : "").append(compact(array.get(i)));
                i = j;
            }
            return b.append(']').toString();
        }
        if (json.isJsonObject()) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                b.append(b.length() == 1 ? "" : ", ").append(e.getKey()).append(": ").append(compact(e.getValue()));
            }
            return b.append('}').toString();
        }
        return json.isJsonPrimitive() ? json.getAsString() : json.toString();
    }

    /** The key's name as the controls screen shows it: a letter, or its code. */
    static String keyName(KeyMapping k) {
        int code = k.getKey().value();
        return code >= 'A' && code <= 'Z' || code >= '0' && code <= '9' ? String.valueOf((char) code) : "key " + code;
    }
}
