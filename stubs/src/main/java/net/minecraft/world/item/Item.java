// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One kind of item. Its behaviour comes from the overridable methods below (plain defaults here);
 * per-stack state lives on {@link ItemStack}.
 */
public class Item {
    private final int maxStackSize;
    private final int maxDamage;
    private final boolean canRepair;
    private final boolean fireResistant;
    private final Rarity rarity;
    private final List<Properties.DefaultComponent<?>> defaultComponents;
    /** "item" for items, "block" for the vanilla items that stand for a block (names their key). */
    String descriptionPrefix = "item";

    /** Makes the item from its properties. */
    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.canRepair = properties.canRepair;
        this.fireResistant = properties.fireResistant;
        this.rarity = properties.rarity;
        this.defaultComponents = List.copyOf(properties.components);
    }

    /** Called when the item is used (right-click) in the air; the default does nothing. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        return InteractionResultHolder.pass(player.getItemInHand(usedHand));
    }

    /** Called when the item is used on a block; the default does nothing. */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Called every tick while a living entity keeps using the item. */
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
    }

    /** Called when a living entity lets go of the item before its use duration ran out. */
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged) {
    }

    /** Called when the use duration runs out; returns the stack left in the hand. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        return stack;
    }

    /** How many ticks the item can be used for; 0 means it is not held in use. */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    /** The pose taken while using the item. */
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    /** Adds lines under the name in the tooltip; the default adds none. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents,
                                TooltipFlag tooltipFlag) {
    }

    /** Called every tick for each stack of this item in an entity's inventory. */
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    /** Called after the holder hit a living entity with it; true when the hit counts as a use. */
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** Whether a player holding this may start breaking a block. */
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        return true;
    }

    /** Whether repairCandidate may repair stack in an anvil. */
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return false;
    }

    /** Whether the stack may be repaired at all (anvil, crafting). */
    public boolean isRepairable(ItemStack stack) {
        return canRepair && isDamageable(stack);
    }

    /** Whether a grindstone may repair the stack. */
    public boolean canGrindstoneRepair(ItemStack stack) {
        return false;
    }

    /** Whether crafting with the stack leaves something behind in the grid. */
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return !getCraftingRemainingItem(stack).isEmpty();
    }

    /** What crafting with the stack leaves behind in the grid. */
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return ItemStack.EMPTY;
    }

    /** Whether changing the held stack from oldStack to newStack plays the equip animation again. */
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || !ItemStack.isSameItemSameComponents(oldStack, newStack);
    }

    /** The name shown for the stack: the translation of the description id. */
    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    /** The translation key, "item.<namespace>.<path>" (or "block." for block items). */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        String name = id == null ? "unregistered" : id.getNamespace() + "." + id.getPath();
        return descriptionPrefix + "." + name;
    }

    /** A stack of one of this item, with its default components. */
    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** The durability of the stack (its max_damage component); 0 when it can't be damaged. */
    public int getMaxDamage(ItemStack stack) {
        return stack.getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /** Whether stacks of this item wear out. */
    public boolean isDamageable(ItemStack stack) {
        return getMaxDamage(stack) > 0;
    }

    /** Whether the durability bar is drawn over the stack. */
    public boolean isBarVisible(ItemStack stack) {
        return stack.isDamaged();
    }

    /** Width of the durability bar in pixels, 0..13. */
    public int getBarWidth(ItemStack stack) {
        int max = stack.getMaxDamage();
        return max <= 0 ? 0 : Math.round(13.0F - stack.getDamageValue() * 13.0F / max);
    }

    /** Colour of the durability bar (green at full, red when nearly broken), as 0xRRGGBB. */
    public int getBarColor(ItemStack stack) {
        int max = stack.getMaxDamage();
        float left = max <= 0 ? 1.0F : Math.max(0.0F, (max - (float) stack.getDamageValue()) / max);
        int hue = java.awt.Color.HSBtoRGB(left / 3.0F, 1.0F, 1.0F);
        return hue & 0xFFFFFF;
    }

    /** The rarity of a fresh stack. */
    public Rarity getRarity() {
        return rarity;
    }

    /** Copies this item's default components into a new stack's component map. */
    void fillDefaultComponents(ItemStack stack) {
        stack.set(DataComponents.MAX_STACK_SIZE, maxStackSize);
        if (maxDamage > 0) {
            stack.set(DataComponents.MAX_DAMAGE, maxDamage);
            stack.set(DataComponents.DAMAGE, 0);
        }
        for (Properties.DefaultComponent<?> component : defaultComponents) {
            component.applyTo(stack);
        }
    }

    /** The registry id of the item. */
    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    /** What a tooltip is being built for; the stand-in only tells whether a level is at hand. */
    public interface TooltipContext {
        /** A context with no level. */
        TooltipContext EMPTY = () -> null;

        /** The level the tooltip is shown in, or null. */
        Level level();

        /** A context for the given level (may be null). */
        static TooltipContext of(Level level) {
            return () -> level;
        }
    }

    /** The settings an item is made with. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean canRepair = true;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;
        final List<DefaultComponent<?>> components = new ArrayList<>();

        /** Makes the plain settings: stacks of 64, no durability, common. */
        public Properties() {
        }

        /** Sets how many fit in one stack. */
        public Properties stacksTo(int maxStackSize) {
            if (maxStackSize > 1 && this.maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** Gives the item a durability; damageable items never stack. */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        /** Turns off repairing the item (anvil, crafting). */
        public Properties setNoRepair() {
            this.canRepair = false;
            return this;
        }

        /** Sets the rarity. */
        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        /** Makes the item survive fire and lava. */
        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        /** Gives every new stack this component value; the type is looked up when a stack is made. */
        public <T> Properties component(Supplier<? extends DataComponentType<T>> type, T value) {
            components.add(new DefaultComponent<>(type, value));
            return this;
        }

        /** A default component value, its type resolved late (it may be registered after the item). */
        record DefaultComponent<T>(Supplier<? extends DataComponentType<T>> type, T value) {
            void applyTo(ItemStack stack) {
                stack.set(type.get(), value);
            }
        }
    }
}
