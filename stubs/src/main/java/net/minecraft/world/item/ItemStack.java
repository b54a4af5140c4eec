// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A number of one item with its own state: count and data components (damage too). Everything
 * per-stack (ammo, flags, names) lives in the component map, which copy() copies.
 */
public final class ItemStack {
    /** The empty stack: air, count 0. */
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    /** Reads and writes a stack, empty stacks included, as {"id", "count", "components"}. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = ItemStackCodecs.optionalCodec();
    /** Reads and writes a non-empty stack. */
    public static final Codec<ItemStack> CODEC = ItemStackCodecs.codec();

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    /** One of the item. */
    public ItemStack(Item item) {
        this(item, 1);
    }

    /** count of the item, with the item's default components. */
    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        if (item != null) {
            item.fillDefaultComponents(this);
        }
    }

    /** The item, air for an empty stack. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    /** True for air or a count of 0 or less. */
    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    /** True when the stack holds that item. */
    public boolean is(Item other) {
        return getItem() == other;
    }

    /** True when the stack's item is in the item tag. */
    public boolean is(TagKey<Item> tag) {
        return tag.contains(BuiltInRegistries.ITEM.getKey(getItem()));
    }

    /** How many are in the stack. */
    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    /** Sets how many are in the stack. */
    public void setCount(int count) {
        this.count = count;
    }

    /** Adds to the count. */
    public void grow(int amount) {
        setCount(count + amount);
    }

    /** Takes from the count; at 0 the stack is empty. */
    public void shrink(int amount) {
        grow(-amount);
    }

    /** The most that fit in one stack (its max_stack_size component). */
    public int getMaxStackSize() {
        return isEmpty() ? 64 : getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    /** True when more than one fits in a stack. */
    public boolean isStackable() {
        return getMaxStackSize() > 1 && !isDamageableItem();
    }

    /** True when the item has durability. */
    public boolean isDamageableItem() {
        return !isEmpty() && item.isDamageable(this);
    }

    /** True when the stack has taken damage. */
    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    /** The damage taken so far (its damage component). */
    public int getDamageValue() {
        return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage()));
    }

    /** Sets the damage, kept between 0 and the max damage. */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    /** The durability; 0 when the item can't be damaged. */
    public int getMaxDamage() {
        return isEmpty() ? 0 : item.getMaxDamage(this);
    }

    /**
     * Damages the stack as the entity's use does. Nothing happens on the client, for creative
     * players or for items without durability. When the damage reaches the durability the stack
     * breaks: its count drops by one and the break is traced.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level().isClientSide || !isDamageableItem()) {
            return;
        }
        if (entity instanceof Player player && player.isCreative()) {
            return;
        }
        int newDamage = getDamageValue() + amount;
        setDamageValue(newDamage);
        if (newDamage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            setDamageValue(0);
            standin.Trace.log("item", "server entity " + entity.getId() + " broke " + broken + " in " + slot);
        }
    }

    /** Whether the durability bar is drawn. */
    public boolean isBarVisible() {
        return !isEmpty() && item.isBarVisible(this);
    }

    /** Width of the durability bar, 0..13. */
    public int getBarWidth() {
        return item.getBarWidth(this);
    }

    /** Colour of the durability bar as 0xRRGGBB. */
    public int getBarColor() {
        return item.getBarColor(this);
    }

    /** The component value, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    /** The component value, or null; the type is a registered holder. */
    public <T> T get(Supplier<? extends DataComponentType<T>> type) {
        return get(type.get());
    }

    /** The component value, or the fallback when it is absent. */
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    /** The component value, or the fallback when it is absent; the type is a registered holder. */
    public <T> T getOrDefault(Supplier<? extends DataComponentType<T>> type, T fallback) {
        return getOrDefault(type.get(), fallback);
    }

    /** Sets the component (null removes it) and returns the old value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (value == null) {
            return (T) components.remove(type);
        }
        return (T) components.put(type, value);
    }

    /** Sets the component (null removes it) and returns the old value; the type is a holder. */
    public <T> T set(Supplier<? extends DataComponentType<? super T>> type, T value) {
        return set(type.get(), value);
    }

    /** Removes the component and returns its old value. */
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    /** A read-only view of the component map (type -> value). */
    public Map<DataComponentType<?>, Object> getComponents() {
        return java.util.Collections.unmodifiableMap(components);
    }

    /** A new stack with the same item, count and components. */
    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    /** A copy with another count. */
    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    /** The shown name: the custom name component, else the item's name. */
    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    /** Uses the stack in the air: asks the item. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    /** One tick of a living entity using the stack. */
    public void onUseTick(Level level, LivingEntity entity, int remainingUseDuration) {
        getItem().onUseTick(level, entity, this, remainingUseDuration);
    }

    /** A living entity stops using the stack early. */
    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
        getItem().releaseUsing(this, level, entity, timeLeft);
    }

    /** The use duration ran out; returns the stack left in the hand. */
    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    /** How long the stack can be used. */
    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    /** The pose while using the stack. */
    public UseAnim getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    /** One inventory tick for the stack. */
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        if (!isEmpty()) {
            getItem().inventoryTick(this, level, entity, slot, selected);
        }
    }

    /** The holder hit target with the stack; the item reacts. True when it counts as a use. */
    public boolean hurtEnemy(LivingEntity target, LivingEntity attacker) {
        return getItem().hurtEnemy(this, target, attacker);
    }

    /** True when both have the same item and the same components. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) {
            return false;
        }
        if (a.isEmpty() && b.isEmpty()) {
            return true;
        }
        return Objects.equals(a.components, b.components);
    }

    /** True when both have the same item (components aside). */
    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    /** True when both are equal in item, count and components. */
    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) {
            return true;
        }
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    /** "count item_id", e.g. "1 minecraft:air". */
    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(getItem());
        return getCount() + " " + (id == null ? String.valueOf(getItem()) : id.toString());
    }
}
