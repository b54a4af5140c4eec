/*
 * An item that summons rifles while use is held and, for every formation but CIRCLE, then fires
 * them all. Shift-use opens a client config screen. Otherwise the server starts a long use, and
 * onUseTick summons rifles through MamiRifleManager at a cooldown interval that shrinks the longer
 * the button is held. CIRCLE stops at the limit, while other formations set limitReached and on
 * later holds refill below the limit or call shootMass. inventoryTick ticks the summon cooldown
 * while the item is in the main hand and clears the rifles when no rifle item is held in the main
 * hand.
 */
package com.f708.anothergunmod.nami;

import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.data.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class MamiRifleItem extends Item {

    /**
     * Every stack is unstackable and starts with the CIRCLE formation and the TEN limit.
     */
    public MamiRifleItem(Properties properties) {
        super(properties.stacksTo(1)
                .component(ModDataComponents.MAMI_FORMATION, "CIRCLE")
                .component(ModDataComponents.MAMI_LIMIT, "TEN")
        );
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // The menu opens only on the client. The server still returns success without starting
        // use.
        if (player.isShiftKeyDown()) {
            if (level.isClientSide) {
                openConfigMenu(player, stack);
            }
            return InteractionResultHolder.success(stack);
        }

        if (!level.isClientSide) {
            String formation = stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE");
            MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());


            // Each server-side branch below clears wasReleased and starts using the item.
            if (formation.equals("CIRCLE")) {
                data.wasReleased = false;
                player.startUsingItem(hand);
                return InteractionResultHolder.consume(stack);
            }

            if (data.limitReached && data.wasReleased) {
                data.wasReleased = false;
                player.startUsingItem(hand);
                return InteractionResultHolder.consume(stack);
            }

            data.wasReleased = false;
            player.startUsingItem(hand);
        }
        // On the client, use is not started here and only the server side calls startUsingItem.
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        if (level.isClientSide) return;

        String formation = stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE");
        MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());
        int currentLimit = MamiRifleManager.getCurrentLimit(player);
        int currentCount = MamiRifleManager.getRifleCount(player);

        if (formation.equals("CIRCLE")) {
            if (currentCount >= currentLimit) {
                player.stopUsingItem();
                data.limitReached = true;
                return;
            }
            // Ticks held so far. For CIRCLE the interval is 10 minus one per full second held,
            // with a floor of 1: 10 for the first 20 ticks, 8 after 40 ticks, and 1 from 180 ticks
            // on.
            int useTime = this.getUseDuration(stack, player) - remainingUseDuration;
            int interval = Math.max(1, 10 - (useTime / 20));

            // A summon happens only when the cooldown is 0. The cooldown is counted down by
            // tickCooldowns, which inventoryTick calls.
            if (data.summonCooldown == 0) {
                MamiRifleManager.summonRifle(player, level);
                data.summonCooldown = interval;
            }
        } else {
            // After the first fill, holding use refills any gaps at the faster interval of 5 minus
            // seconds held, which reaches 1 after 80 ticks. When the count is full, it calls
            // shootMass on every tick of use.
            if (data.limitReached) {
                if (currentCount < currentLimit) {
                    int useTime = this.getUseDuration(stack, player) - remainingUseDuration;
                    int interval = Math.max(1, 5 - (useTime / 20));
                    if (data.summonCooldown == 0) {
                        MamiRifleManager.summonRifle(player, level);
                        data.summonCooldown = interval;
                    }
                } else {
                    MamiRifleManager.shootMass(player);
                }
            } else {
                // First fill: use stops when the count reaches the limit and limitReached is set,
                // so the next hold takes the branch above.
                if (currentCount >= currentLimit) {
                    player.stopUsingItem();
                    data.limitReached = true;
                    return;
                }
                int useTime = this.getUseDuration(stack, player) - remainingUseDuration;
                int interval = Math.max(1, 5 - (useTime / 20));
                if (data.summonCooldown == 0) {
                    MamiRifleManager.summonRifle(player, level);
                    data.summonCooldown = interval;
                }
            }
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        if (level.isClientSide) return;

        MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());
        // Read by use to tell that the button was let go between holds.
        data.wasReleased = true;
        player.stopUsingItem();
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // A 72000-tick use lasts as long as the button is held, and it is also the base for the
        // held time in onUseTick.
        return 72000;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (!(entity instanceof Player player)) return;

        // Compared by reference, so only this exact stack object counts as held.
        boolean heldInMainHand = player.getMainHandItem() == stack;

        // This stack is in another slot and the main hand holds no rifle item.
        if (!heldInMainHand && !(player.getMainHandItem().getItem() instanceof MamiRifleItem)) {
            if (!level.isClientSide) {
                // This runs on every tick that the stack sits in any other slot while the main hand
                // holds no rifle item. It clears all rifles and resets the rotation speed.
                MamiRifleManager.destroyAll(player, true);
                MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());
                data.rotationSpeed = 0.02f;
            }
        }

        if (heldInMainHand) {
            if (!level.isClientSide) {
                // The summon cooldown only drops while this stack is in the main hand.
                MamiRifleManager.tickCooldowns(player);
                MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());
                int currentLimit = MamiRifleManager.getCurrentLimit(player);
                int currentCount = MamiRifleManager.getRifleCount(player);
                // Once rifles fall below the limit, for example after they are fired, limitReached
                // is cleared, so onUseTick goes back to the first-fill branch.
                if (currentCount < currentLimit) {
                    data.limitReached = false;
                }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private void openConfigMenu(Player player, ItemStack stack) {
        Minecraft.getInstance().setScreen(new MamiRifleConfigScreen(stack));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // valueOf throws for a stored name that is not an enum constant.
        MamiFormation currentFormation = MamiFormation.valueOf(stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE"));
        MamiRifleLimit currentLimit = MamiRifleLimit.valueOf(stack.getOrDefault(ModDataComponents.MAMI_LIMIT, "TEN"));


        tooltip.add(Component.literal("CREATIVE ONLY").withStyle(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.translatable("tooltip.anothergunmod.mami.shift_use").withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
