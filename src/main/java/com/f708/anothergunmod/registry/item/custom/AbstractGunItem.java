/*
 * Runs gun items: a right click reaches use, which checks the hand layout, picks the firing hand,
 * and calls shoot on the server only. Shooting and reloading hand the weapon-specific work to the
 * item's IGun implementation, then send a shoot or reload event to nearby players. State lives on
 * the ItemStack as data components (RELOADING, BLOCKED_ATTACK, AMMO_CONTAINER, magazine flags,
 * kill counter, owner) and in the player's item cooldowns. A reload finishes later in
 * inventoryTick: once the stack is flagged as reloading and its cooldown has ended, performReload
 * runs one loading step and clears the flag.
 */
package com.f708.anothergunmod.registry.item.custom;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainer;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.core.events.game.WeaponReloadEvent;
import com.f708.anothergunmod.core.events.game.WeaponShootEvent;
import com.f708.anothergunmod.core.interfaces.IGun;
import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.network.packets.S2C_ScopingDataPacket;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.magazine.BigMagazine;
import com.f708.anothergunmod.registry.item.custom.magazine.SmallMagazine;
import com.f708.anothergunmod.registry.item.custom.mechanics.DualWieldRevolverState;
import com.f708.anothergunmod.utils.AdvUtils;
import com.f708.anothergunmod.utils.GunUtils;
import com.f708.anothergunmod.utils.Utils;
import com.f708.anothergunmod.utils.WeaponEventSynchronizer;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

public abstract class AbstractGunItem extends Item {

    /**
     * Stack size is forced to 1 whatever the properties say. The identity checks (==) in onUseTick
     * and inventoryTick find the hand that holds this exact stack, and each gun's components must
     * belong to one gun.
     */
    public AbstractGunItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    /**
     * appendHoverText reads rangedDamage, fireRate and recoil inside separate try blocks, so a
     * subclass that throws here gets a red error line in the tooltip and the tooltip still builds.
     */
    public abstract int rangedDamage(ItemStack stack);
    public abstract int bulletAmountPerShot(ItemStack stack);
    public abstract int maxAmmo(ItemStack stack);
    public abstract int recoil(ItemStack stack);
    public abstract int fireRate(ItemStack stack);
    public abstract int reloadTime(ItemStack stack);
    public abstract WeaponType weaponType();
    public abstract AmmoType ammoType();
    public abstract boolean magazineAttached(ItemStack gun);
    public abstract boolean isAmmoEmpty(ItemStack gun);
    public abstract boolean canShoot(ItemStack gun, Player shooter);
    public abstract boolean isMaxAmmo(ItemStack gun);
    public abstract void decreaseAmmo(ItemStack gun);
    public abstract int getAmmo(ItemStack gun);

    /**
     * Returns the stored container, or a new AmmoContainer built from maxAmmo(gun) when the
     * component is absent. The default is not written back to the stack, so callers must stack.set
     * whatever they derive from it, as performReload does.
     */
    public AmmoContainerRecord getAmmoContainer(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.AMMO_CONTAINER, new AmmoContainerRecord(new AmmoContainer(maxAmmo(gun))));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks is one hour at 20 ticks per second. It keeps the item in use for as long as
        // the button is held, so onUseTick keeps calling use until releaseUsing.
        return 72000;
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Returning false means the player can't break blocks with a gun in hand.
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        // On the client this only forces first-person view when a shot is possible. No shooting
        // happens on the client, and control falls through to the final pass.
        if (player.level().isClientSide && canShoot(player.getItemInHand(usedHand),player))
            GunUtils.forceFirstPerson(player,player.getItemInHand(usedHand));

        if (level instanceof ServerLevel serverLevel) {
            ItemStack usedStack = player.getItemInHand(usedHand);

            // canFireState rejects hand layouts such as a gun next to a non-empty other hand.
            // Sprinting also blocks firing, and both cases give pass without shooting.
            if (!canFireState(player, usedHand, weaponType()) || player.isSprinting()) {
                return InteractionResultHolder.pass(usedStack);
            }

            // With a revolver in each hand, DualWieldRevolverState chooses which one fires. The
            // advancement grant is made on every such use, and whether it repeats is up to
            // AdvUtils. With a single revolver the clicked hand fires.
            if (weaponType() == WeaponType.REVOLVER) {
                ItemStack main = player.getMainHandItem();
                ItemStack off  = player.getOffhandItem();

                boolean bothRevolvers = isRevolver(main) && isRevolver(off);

                InteractionHand fireHand;

                if (bothRevolvers) {
                    fireHand = DualWieldRevolverState.pickHandToFire(player, main, off);

                    if (player instanceof ServerPlayer serverPlayer) {
                        AdvUtils.grant(serverPlayer, ResourceLocation.fromNamespaceAndPath("anothergunmod", "macedonian_shooting"));
                    }
                } else {
                    fireHand = usedHand;
                }

                // The stack that fires can belong to the other hand than the one clicked.
                // startUsingItem still uses usedHand, so the hold that drives onUseTick stays on
                // the clicked hand.
                ItemStack fireStack = player.getItemInHand(fireHand);

                if (canShoot(fireStack, player)) {
                    shoot(player, fireStack, serverLevel, fireHand);
                    player.startUsingItem(usedHand);

                    if (bothRevolvers) {
                        // The hand state is toggled only after canShoot passed, so a dry revolver
                        // doesn't switch the alternation.
                        DualWieldRevolverState.toggleAfterShot(player);
                    }

                    // Success is returned once canShoot passed, even if shoot then returns early
                    // on a cooldown or underwater check.
                    return InteractionResultHolder.sidedSuccess(usedStack, level.isClientSide());
                } else {
                    return InteractionResultHolder.pass(usedStack);
                }
            }

            // All weapon types other than revolver fire only from the hand that was clicked.
            if (canShoot(usedStack, player)) {
                shoot(player, usedStack, serverLevel, usedHand);
                player.startUsingItem(usedHand);
                return InteractionResultHolder.sidedSuccess(usedStack, level.isClientSide());
            }
        }

        return InteractionResultHolder.pass(player.getItemInHand(usedHand));
    }
    @Override
    public InteractionResult useOn(UseOnContext context) {
            // Clicking a block behaves exactly like clicking air: the block context is ignored and
            // the hand's result is passed on.
            InteractionResultHolder<ItemStack> res =
                    use(context.getLevel(), context.getPlayer(), context.getHand());
        return res.getResult();
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        // Each tick of the held use, use runs again for whichever hand holds this stack instance,
        // which gives automatic fire. The real shot rate is limited by the cooldown checks in
        // shoot.
        if (livingEntity instanceof Player player) {
            for (InteractionHand hand : InteractionHand.values()) {
                if (player.getItemInHand(hand) == stack) {
                    use(level, player, hand);
                }
            }
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged) {
        if (livingEntity instanceof Player player) {
            // Stopping the use ends the onUseTick loop that drives automatic fire.
            player.stopUsingItem();
        }
    }

    /**
     * The guards run in order: this item's cooldown or a failed canShoot, then being underwater
     * (the flamethrower is exempt), then GunUtils.hasGunOnCooldown. Any of them cancels the shot
     * silently.
     */
    public void shoot(Player player, ItemStack stack,Level level,InteractionHand hand) {
        if (!player.level().isClientSide) {



        if (player.getCooldowns().isOnCooldown(this) || !canShoot(stack,player))  {
            return;
        }

        if (player.isUnderWater() && !stack.is(ModItems.FLAMETHROWER.get())) {
            return;
        }

        if (GunUtils.hasGunOnCooldown(player)) {
            return;
        }

        // The cast needs every subclass to also implement IGun, or it throws ClassCastException.
        // The projectile and ammo work happens in gun.shoot.
        IGun gun = ((IGun)stack.getItem());
        gun.shoot(player,stack);
        // Each shot costs one durability point, charged to the slot the stack actually sits in.
        stack.hurtAndBreak(1,player, player.getEquipmentSlotForItem(stack));
        // A 35-tick (1.75 s) shield cooldown after each shot stops the shooter from raising a
        // shield straight after firing.
        player.getCooldowns().addCooldown(Items.SHIELD,35);

        // Sync range example: a distant sound range of 48 gives max(64, 96) = 96 blocks, and 20
        // gives max(64, 40) = 64.
        WeaponShootEvent shootEvent = new WeaponShootEvent(player, this.weaponType(),hand);
        // Shoot events reach as far as the distant shot is heard (at least 64), reload events 32.
        WeaponEventSynchronizer.syncShootEvent(shootEvent, Math.max(64, ModConfig.getDistantSoundRange() * 2));
        // The event is passed on to messageMobs only after it has been synced to players.
        WeaponShootEvent.messageMobs(shootEvent);

        }
    }

    /**
     * Runs on the server only. A reload is refused while one is already pending or the item is on
     * cooldown. gun.reload starts it, and the ammo is actually moved later by performReload from
     * inventoryTick.
     */
    public void reload(Player player,ItemStack stack,InteractionHand hand) {
        if (!player.level().isClientSide) {
            if (stack.getItem() instanceof AbstractGunItem) {

                AbstractGunItem abstractGun = ((AbstractGunItem)stack.getItem());

                    if (abstractGun.isReloading(stack) || player.getCooldowns().isOnCooldown(stack.getItem())) {
                        return;
                    }

                IGun gun = ((IGun) stack.getItem());
                gun.reload(player, stack);
                WeaponReloadEvent reloadEvent = new WeaponReloadEvent(player, this.weaponType(),hand);
                // Reload events go out to a fixed 32-block radius, unlike the configurable radius
                // used for shots.
                WeaponEventSynchronizer.syncReloadEvent(reloadEvent, 32);
                // The inventory is marked changed so the component updates made by gun.reload get
                // saved and synced.
                player.getInventory().setChanged();
            }
        }
    }

    @Override
public Component getName(ItemStack stack) {
    // Kill tiers colour the name: 1000+ gold, 500+ blue, 100+ green, 10–99 white, below 10
    // unstyled. For example, 120 kills gives green. copy() keeps the base name component
    // unchanged.
    int kills = stack.getOrDefault(ModDataComponents.KILL_COUNTER, 0);
    Component baseName = super.getName(stack);

    if (kills >= 1000) {
        return baseName.copy().withStyle(ChatFormatting.GOLD);
    } else if (kills >= 500) {
        return baseName.copy().withStyle(ChatFormatting.BLUE);
    } else if (kills >= 100) {
        return baseName.copy().withStyle(ChatFormatting.GREEN);
    } else if (kills >= 50) {
        return baseName.copy().withStyle(ChatFormatting.WHITE);
    } else if (kills >= 10) {
        return baseName.copy().withStyle(ChatFormatting.WHITE);
    } else {
        return baseName;
    }
}

@Override
public void appendHoverText(ItemStack stack, TooltipContext context,
                           List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    // Tooltip order: stars (10+ kills), then a block set off by blank lines holding kills and
    // owner (only if either exists), then the main-hand header and the three stats.
    int kills = stack.getOrDefault(ModDataComponents.KILL_COUNTER, 0);

    if (kills >= 10) {
        Component stars = getStarsComponent(kills);
        if (stars != null) {
            tooltipComponents.add(stars);
        }
    }

    // An empty owner string, also the default when the component is absent, hides the owner line.
    String owner = stack.getOrDefault(ModDataComponents.OWNER, "");

    if (!owner.isEmpty() || kills > 0) {
        tooltipComponents.add(Component.empty());

        if (kills > 0) {
            // getKillCountColor is reached only when kills > 0, so 1 to 9 kills show gray.
            ChatFormatting color = getKillCountColor(kills);
            tooltipComponents.add(
                Component.literal("")
                    .withStyle(ChatFormatting.GRAY)
                    .append(Component.translatable("tooltip.anothergunmod.kills")
                            .withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.valueOf(kills))
                            .withStyle(color, ChatFormatting.BOLD))
            );
        }

        if (!owner.isEmpty()) {
            tooltipComponents.add(
                Component.literal("")
                    .withStyle(ChatFormatting.GRAY)
                    .append(Component.translatable("tooltip.anothergunmod.owner")
                            .withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(owner)
                    .withStyle(ChatFormatting.YELLOW, ChatFormatting.ITALIC))
            );
        }

        tooltipComponents.add(Component.empty());
    }

    tooltipComponents.add(
        Component.translatable("item.modifiers.mainhand")
            .withStyle(ChatFormatting.GRAY)
    );

    try {
        // rangedDamage and recoil return ints that are widened to float, so they show as "7.0",
        // while fireRate stays an int and shows "7".
        float damage = this.rangedDamage(stack);
        tooltipComponents.add(
            Component.literal(" ")
                .append(Component.translatable("tooltip.anothergunmod.damage")
                        .withStyle(ChatFormatting.DARK_GREEN))
                .append(" ")
                .append(Component.literal(String.valueOf(damage))
                        .withStyle(ChatFormatting.DARK_GREEN))
        );
    } catch (Exception e) {
        tooltipComponents.add(
            Component.literal(" Error: damage")
                .withStyle(ChatFormatting.RED)
        );
    }

    try {
        int fireRate = this.fireRate(stack);
        tooltipComponents.add(
            Component.literal(" ")
                .append(Component.translatable("tooltip.anothergunmod.firerate")
                        .withStyle(ChatFormatting.DARK_GREEN))
                .append(" ")
                .append(Component.literal(String.valueOf(fireRate))
                        .withStyle(ChatFormatting.DARK_GREEN))
        );
    } catch (Exception e) {
        tooltipComponents.add(
            Component.literal(" Error: firerate")
                .withStyle(ChatFormatting.RED)
        );
    }

    try {
        float recoilValue = this.recoil(stack);
        tooltipComponents.add(
            Component.literal(" ")
                .append(Component.translatable("tooltip.anothergunmod.recoil")
                        .withStyle(ChatFormatting.DARK_GREEN))
                .append(" ")
                .append(Component.literal(String.valueOf(recoilValue))
                        .withStyle(ChatFormatting.DARK_GREEN))
        );
    } catch (Exception e) {
        tooltipComponents.add(
            Component.literal(" Error: recoil")
                .withStyle(ChatFormatting.RED)
        );
    }
}

/**
 * Gives one star per tier, in the same thresholds and colours as getName. Below 10 it returns
 * null, and the caller checks for that.
 */
private Component getStarsComponent(int kills) {
    if (kills >= 1000) {
        return Component.literal("★★★★★").withStyle(ChatFormatting.GOLD);
    } else if (kills >= 500) {
        return Component.literal("★★★★").withStyle(ChatFormatting.BLUE);
    } else if (kills >= 100) {
        return Component.literal("★★★").withStyle(ChatFormatting.GREEN);
    } else if (kills >= 50) {
        return Component.literal("★★").withStyle(ChatFormatting.WHITE);
    } else if (kills >= 10) {
        return Component.literal("★").withStyle(ChatFormatting.WHITE);
    }
    return null;
}

/**
 * Same thresholds as getStarsComponent. Gray is the fallback below 10.
 */
private ChatFormatting getKillCountColor(int kills) {
    if (kills >= 1000) {
        return ChatFormatting.GOLD;
    } else if (kills >= 500) {
        return ChatFormatting.BLUE;
    } else if (kills >= 100) {
        return ChatFormatting.GREEN;
    } else if (kills >= 50) {
        return ChatFormatting.WHITE;
    } else if (kills >= 10) {
        return ChatFormatting.WHITE;
    }
    return ChatFormatting.GRAY;
}

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Runs for every slot holding a gun, on both sides, each tick. The reload check comes
        // first, so a pending reload is resolved before the other effects.
        if (entity instanceof Player player) {

            if (this.isReloading(stack)) {
                boolean isHeldInHand = (player.getMainHandItem() == stack || player.getOffhandItem() == stack);

                // Moving the gun out of both hands cancels the reload: the flag and the cooldown
                // are both cleared, and no ammo is added.
                if (!isHeldInHand) {

                    this.removeReloading(stack);
                    player.getCooldowns().removeCooldown(stack.getItem());
                } else {

                    // The reload cooldown serves as the reload timer. When it expires while the
                    // gun is held, exactly one performReload step runs. For revolvers, that is one
                    // bullet per reload call.
                    if (!player.getCooldowns().isOnCooldown(stack.getItem())) {
                        this.performReload(stack, player);
                        this.removeReloading(stack);
                    }
                }
            }

            if (this.isBlocking(stack)) {
                // getCooldownPercent is the fraction of the cooldown still left. Without any
                // cooldown it is 0, so a blocking flag set with no cooldown is used up on the next
                // tick.
                float cooldown = player.getCooldowns().getCooldownPercent(stack.getItem(),1.f);
                // Near the end of the cooldown the block ends and costs half the max durability,
                // charged as the main-hand slot.
                if (cooldown < 0.1) {
                    stack.set(ModDataComponents.BLOCKED_ATTACK,false);
                    stack.hurtAndBreak(this.getMaxDamage(stack)/ 2, player, EquipmentSlot.MAINHAND);
                } else if (cooldown > 0.9){
                    if (level instanceof ServerLevel serverLevel) {
                        ItemParticleOption itemParticleOption = new ItemParticleOption(ParticleTypes.ITEM, stack);
                        serverLevel.playSound(null,player.getX(),player.getY(),player.getZ(), SoundEvents.ZOMBIE_ATTACK_IRON_DOOR, SoundSource.PLAYERS,1.f,1.f);
                        serverLevel.sendParticles(itemParticleOption,player.getX(),player.getY(),player.getZ(),60,0.5,0.1,0.1,0.2);
                        serverLevel.sendParticles(ParticleTypes.SWEEP_ATTACK,player.getX(),player.getY() + 1.d,player.getZ(),1,0.5d,0.1d,0.1d,0.2d);
                    }
                }
            }


            GunUtils.handleSupportedPose(stack,level,entity,slotId,isSelected);


            // Guns other than the revolver lock body yaw to head yaw while held, so the body turns
            // with the aim.
            if (!stack.is(ModItems.REVOLVER.get())) {
                boolean isHeldInHand = (player.getMainHandItem() == stack || player.getOffhandItem() == stack);
                if (isHeldInHand) {
                    player.setYBodyRot(player.getYHeadRot());
                }
            }

            if (stack.is(ModItems.RIFLEWITHSPYGLASS.get())) {
                this.rifleZoomBehaviour(stack,level,player);
            }

            // An empty flamethrower gets its magazine flag set. performReload's FLAMETHROWER case
            // refuels only while magazineAttached is true.
            if (stack.is(ModItems.FLAMETHROWER.get())) {

                if (this.isAmmoEmpty(stack)) {
                    stack.set(ModDataComponents.MAGAZINEATTACHED,true);
                }
            }
        }

    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            Random random = new Random();
            if (player.getCooldowns().isOnCooldown(this)) {
                return false;
            } else {
                if (stack.getItem() instanceof AbstractGunItem abstractGunItem) {
                    player.getCooldowns().addCooldown(abstractGunItem, 5);
                    stack.hurtAndBreak(random.nextInt(5), attacker, EquipmentSlot.MAINHAND);
                return true;
                }  else {
                    return false;
                }
            }
        } else {
            return super.hurtEnemy(stack, target, attacker);
        }
    }

    /**
     * Does one loading step per call, chosen by weaponType(). Weapon types with no case here do
     * nothing.
     */
    private void performReload(ItemStack stack, Player player) {
        switch (this.weaponType()) {
            case REVOLVER:
                // The first slot found by getItemSlot supplies the round. One bullet is added to
                // the container and the inventory stack shrinks by one.
                if (GunUtils.containItem(player, ModItems.SMALLBULLET.get())) {
                    ItemStack bullet = player.getInventory().getItem(GunUtils.getItemSlot(player, ModItems.SMALLBULLET.get()));
                    if (stack.getItem() instanceof AbstractGunItem gunItem) {

                        AmmoContainerRecord container = gunItem.getAmmoContainer(stack);
                        stack.set(ModDataComponents.AMMO_CONTAINER, container.addNewBullet(bullet));
                    }
                    bullet.shrink(1);
                }
                break;

            case RIFLE,RIFLE_SPYGLASS:
                if (GunUtils.containItem(player, ModItems.BIGBULLET.get())) {
                    ItemStack bullet = player.getInventory().getItem(GunUtils.getItemSlot(player, ModItems.BIGBULLET.get()));
                    if (stack.getItem() instanceof AbstractGunItem) {
                        AmmoContainerRecord container = getAmmoContainer(stack);
                        stack.set(ModDataComponents.AMMO_CONTAINER, container.addNewBullet(bullet));
                    }
                    bullet.shrink(1);
                }
                break;

            case SHOTGUN:
                if (GunUtils.containItem(player, ModItems.SHELL.get())) {
                    ItemStack bullet = player.getInventory().getItem(GunUtils.getItemSlot(player, ModItems.SHELL.get()));
                    if (stack.getItem() instanceof AbstractGunItem) {
                        AmmoContainerRecord container = getAmmoContainer(stack);
                        stack.set(ModDataComponents.AMMO_CONTAINER, container.addNewBullet(bullet));
                    }
                    bullet.shrink(1);
                }
                break;

            // The autogun alternates between two steps. With a magazine attached, the current ammo
            // is moved into a new small magazine item for the player and the gun is emptied.
            // Otherwise, the best small magazine found is attached and used up. Swapping magazines
            // therefore takes two reloads.
            case AUTOGUN:
                if (stack.getItem() instanceof AbstractGunItem abstractGunItem) {
                    if (this.magazineAttached(stack)) {

                        AmmoContainerRecord ammoContainer = abstractGunItem.getAmmoContainer(stack);


                        ItemStack magazine = new ItemStack(ModItems.SMALL_MAGAZINE.get());

                        magazine.set(ModDataComponents.AMMO_CONTAINER, ammoContainer);

                        stack.set(ModDataComponents.AMMO_CONTAINER, ammoContainer.clear());
                        stack.set(ModDataComponents.MAGAZINEATTACHED, false);

                        Utils.safeAdd(magazine, player);
                    } else if (GunUtils.containItem(player, ModItems.SMALL_MAGAZINE.get())) {
                        ItemStack magazine = GunUtils.findBestSmallMagazine(player);
                        if (!magazine.isEmpty()) {
                            GunUtils.attachMagazine(stack, magazine);
                            magazine.shrink(1);
                        }
                    }
                }
                break;
            case MACHINEGUN:
                if (stack.getItem() instanceof AbstractGunItem abstractGunItem) {
                    if (this.magazineAttached(stack)) {

                        AmmoContainerRecord ammoContainer = abstractGunItem.getAmmoContainer(stack);


                        // The ejected magazine's item type follows BIGMAGAZINEATTACHED, so a gun
                        // loaded from a big magazine gives back a big one.
                        boolean isBigMagazine = stack.getOrDefault(ModDataComponents.BIGMAGAZINEATTACHED, false);


                        ItemStack magazine = new ItemStack(isBigMagazine ? ModItems.BIG_MAGAZINE.get() : ModItems.SMALL_MAGAZINE.get());

                        magazine.set(ModDataComponents.AMMO_CONTAINER, ammoContainer);

                        stack.set(ModDataComponents.MAGAZINEATTACHED, false);
                        stack.set(ModDataComponents.BIGMAGAZINEATTACHED, false);
                        stack.set(ModDataComponents.AMMO_CONTAINER, ammoContainer.clear());

                        Utils.safeAdd(magazine, player);
                    } else if (GunUtils.containItem(player, ModItems.BIG_MAGAZINE.get()) || GunUtils.containItem(player, ModItems.SMALL_MAGAZINE.get())) {
                        // A non-empty big magazine is tried first. A small one is used only if no
                        // big magazine was attached. Empty magazines of either kind are skipped.
                        ItemStack bigMagazine = GunUtils.findBestBigMagazine(player);
                        ItemStack smallMagazine = GunUtils.findBestSmallMagazine(player);
                        boolean attached = false;

                        if (!bigMagazine.isEmpty() && bigMagazine.getItem() instanceof BigMagazine bigMagazineItem) {
                            if (!bigMagazineItem.isEmpty(bigMagazine)) {
                                GunUtils.attachMagazine(stack, bigMagazine);
                                stack.set(ModDataComponents.MAGAZINEATTACHED, true);
                                stack.set(ModDataComponents.BIGMAGAZINEATTACHED, true);
                                bigMagazine.shrink(1);
                                attached = true;
                            }
                        }

                        if (!attached && !smallMagazine.isEmpty() && smallMagazine.getItem() instanceof SmallMagazine smallMagazineItem) {
                            if (!smallMagazineItem.isEmpty(smallMagazine)) {
                                GunUtils.attachMagazine(stack, smallMagazine);
                                stack.set(ModDataComponents.MAGAZINEATTACHED, true);
                                stack.set(ModDataComponents.BIGMAGAZINEATTACHED, false);
                                smallMagazine.shrink(1);
                            }
                        }
                    }
                }
                break;

            case FLAMETHROWER:
                if (GunUtils.containItem(player, Items.BLAZE_ROD)) {
                    ItemStack rod = player.getInventory().getItem(GunUtils.getItemSlot(player,Items.BLAZE_ROD));

                    if (this.magazineAttached(stack) && stack.getItem() instanceof AbstractGunItem gunItem) {

                        AmmoContainerRecord ammoContainer = gunItem.getAmmoContainer(stack);

                        // Refuelling needs the magazine flag and a container size of 75 or less;
                        // each step passes 25 to addNewBullet and uses up one blaze rod. For
                        // example, size 75 takes a rod, size 80 does not.
                        if (ammoContainer.size() <= 75) {
                            stack.set(ModDataComponents.AMMO_CONTAINER,ammoContainer.addNewBullet(rod,25));
                            rod.shrink(1);
                        }
                    }


                }
                break;
        }
    }

    private void rifleZoomBehaviour(ItemStack stack, Level level, Player player) {
        // Null kontrolü
        if (stack == null || level == null || player == null) {
            return;
        }

        // Any exception inside the scoping logic is swallowed, so scoping state can stay unchanged
        // without any error showing.
        try {
            boolean inHand = false;
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack handItem = player.getItemInHand(hand);
                if (!handItem.isEmpty() && handItem.getItem() == ModItems.RIFLEWITHSPYGLASS.get()) {
                    inHand = true;
                    break;
                }
            }

            // With no spyglass rifle in either hand, scoping is switched off. The client is told
            // only from the server and only if scoping was on.
            if (!inHand) {
                boolean currentState = player.getData(ModDataAttachments.SCOPING.get());
                if (currentState) {
                    player.setData(ModDataAttachments.SCOPING.get(), false);
                    if (!level.isClientSide && player instanceof ServerPlayer) {
                            PacketDistributor.sendToPlayer((ServerPlayer) player,new S2C_ScopingDataPacket(false));
                        }
                    }
                    return;
                }


            // Both sides compute the state independently. The server pushes its result with
            // S2C_ScopingDataPacket, and only the client plays the spyglass sound.
            boolean currentScopingState = player.getData(ModDataAttachments.SCOPING.get());
            // Scoping needs sneaking, no reload, no item cooldown, and a free hand (see
            // holdingInappropriateItem).
            boolean newScopingState = player.isShiftKeyDown() && !this.isReloading(stack) && !holdingInappropriateItem(player) &&
                                    !player.getCooldowns().isOnCooldown(stack.getItem());

            if (currentScopingState != newScopingState) {
                player.setData(ModDataAttachments.SCOPING.get(), newScopingState);


                if (!level.isClientSide && player instanceof ServerPlayer) {
                    PacketDistributor.sendToPlayer((ServerPlayer) player,new S2C_ScopingDataPacket(newScopingState));
                }


                if (level.isClientSide) {
                    player.playSound(newScopingState ? SoundEvents.SPYGLASS_USE : SoundEvents.SPYGLASS_STOP_USING, 1.0F, 1.0F);
                }
            }

        } catch (Exception e) {

        }
    }

    public void setReloading(ItemStack gun) {
        gun.set(ModDataComponents.RELOADING, true);
    }

    public void removeReloading(ItemStack gun) {
        gun.set(ModDataComponents.RELOADING, false);
    }

    /**
     * The flag defaults to false when the component is absent, and the same holds for isBlocking.
     */
    public boolean isReloading(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RELOADING,false);
    }

    public boolean isBlocking(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.BLOCKED_ATTACK,false);
    }

    /**
     * True when either hand holds any gun.
     */
    public static boolean holdingGunWeapon(Player player) {
        for (InteractionHand interactionHand : InteractionHand.values()) {
            if (player.getItemInHand(interactionHand).getItem() instanceof AbstractGunItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as either hand holds a gun whose type is not REVOLVER.
     */
    public static boolean holdingGunButNotRevolverWeapon(Player player) {
        for (InteractionHand interactionHand : InteractionHand.values()) {
            if (player.getItemInHand(interactionHand).getItem() instanceof AbstractGunItem abstractGunItem) {
                if (abstractGunItem.weaponType() != WeaponType.REVOLVER) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Two revolvers, or a revolver with a totem in either order, count as allowed. Otherwise any
     * empty hand makes the answer false. Example: rifle plus torch gives true, and a rifle alone
     * gives false.
     */
    public static boolean holdingInappropriateItem(Player player) {
        if ((player.getMainHandItem().is(ModItems.REVOLVER.get()) && player.getOffhandItem().is(ModItems.REVOLVER.get())) ||
        (player.getMainHandItem().is(ModItems.REVOLVER.get()) && player.getOffhandItem().is(Items.TOTEM_OF_UNDYING)) ||
                player.getMainHandItem().is(Items.TOTEM_OF_UNDYING) && player.getOffhandItem().is(ModItems.REVOLVER.get())) {
            return false;
        }
        for (InteractionHand interactionHand : InteractionHand.values()) {
            if (player.getItemInHand(interactionHand).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGun(ItemStack s) { return s.getItem() instanceof AbstractGunItem; }
    private static boolean isRevolver(ItemStack s) { return s.getItem() instanceof AbstractGunItem g && g.weaponType() == WeaponType.REVOLVER; }
    /**
     * Maps a hand to the opposite hand, which canFireState needs to inspect the non-firing side.
     */
    private static InteractionHand other(InteractionHand h) { return h == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND; }

    /**
     * With guns in both hands, firing is allowed only if both are revolvers. With exactly one gun
     * (XOR), the other hand must be empty, or may hold a totem for revolvers. With no gun, the
     * result is false. Example: rifle plus totem is refused, and revolver plus totem is allowed.
     */
    private static boolean canFireState(Player player, InteractionHand firingHand, WeaponType weaponType) {
        ItemStack main = player.getMainHandItem();
        ItemStack off  = player.getOffhandItem();

        boolean mainGun = isGun(main);
        boolean offGun  = isGun(off);

        if (mainGun && offGun) {
            return isRevolver(main) && isRevolver(off);
        }

        if (mainGun ^ offGun) {
            InteractionHand otherHand = other(firingHand);
            ItemStack otherStack = player.getItemInHand(otherHand);

            if (weaponType == WeaponType.REVOLVER) {
                // weaponType is the calling item's type, so the totem exception applies only when
                // the used item is a revolver.
                return otherStack.isEmpty() || otherStack.is(Items.TOTEM_OF_UNDYING);
            } else {
                return otherStack.isEmpty();
            }
        }

        return false;
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        // Guns leave nothing behind when used as a crafting ingredient.
        return false;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemStack) {
        return itemStack;
    }

    @Override
    public boolean canGrindstoneRepair(ItemStack stack) {
        // The grindstone can't repair guns. isValidRepairItem accepts only the repair kit as a
        // repair ingredient.
        return false;
    }

    @Override
    public boolean isRepairable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return repairCandidate.is(ModItems.REPAIRKIT.get());
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Turning off the re-equip animation stops frequent component updates (ammo, reload and
        // blocking flags) from replaying the hand-raise animation.
        return false;
    }
}
