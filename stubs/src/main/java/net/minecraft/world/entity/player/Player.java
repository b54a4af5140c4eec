// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A player: inventory (hands and armour live there), game mode, permission level,
 * item cooldowns, attack charge, and isScoping (which the mod's PlayerMixin hooks).
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns;
    private final String name;
    private GameType gameMode = GameType.SURVIVAL;
    private int permissionLevel;
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    private ItemStack lastItemInMainHand = ItemStack.EMPTY;
    /** Ticks since the last attack or item switch (the attack charge). */
    protected int attackStrengthTicker;

    /** A player with that name and a random UUID in the level. */
    public Player(Level level, String name) {
        this(level, UUID.randomUUID(), name);
    }

    /** A player with that UUID and name in the level. */
    public Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(uuid);
        this.cooldowns = createItemCooldowns();
    }

    /** The cooldown table (a server player's also tells its client). */
    protected ItemCooldowns createItemCooldowns() {
        return new ItemCooldowns();
    }

    /** The arm of the main hand, as the player's options set it. */
    @Override
    public HumanoidArm getMainArm() {
        return mainArm;
    }

    /** Sets the arm of the main hand. */
    public void setMainArm(HumanoidArm arm) {
        this.mainArm = arm;
    }

    /** The inventory. */
    public Inventory getInventory() {
        return inventory;
    }

    /** The item cooldowns. */
    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /** The player's name. */
    @Override
    public Component getName() {
        return Component.literal(name);
    }

    /** The plain name. */
    public String getScoreboardName() {
        return name;
    }

    // ---- game mode and permissions ----

    /** Sets the game mode. */
    public void setGameMode(GameType mode) {
        this.gameMode = mode;
    }

    /** True in creative mode. */
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    /** True when the permission level is at least level (2 is an operator for commands). */
    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    /** Sets the permission level. */
    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    /** Creative players take no damage but from /kill. */
    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        if (isCreative() && !source.is(DamageTypes.GENERIC_KILL)) {
            return true;
        }
        return super.isInvulnerableTo(source);
    }

    // ---- equipment lives in the inventory ----

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // ---- attacking ----

    /** Ticks for a full attack charge (bare-hand speed 4 a second: 5 ticks). */
    public float getCurrentItemAttackStrengthDelay() {
        return 20.0f / 4.0f;
    }

    /** The attack charge 0..1 (partialTick adds part of the coming tick). */
    public float getAttackStrengthScale(float partialTick) {
        return Mth.clamp((attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay(), 0.0f, 1.0f);
    }

    /** Starts the attack charge over. */
    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    /**
     * Hits the target with the hand: 1 damage scaled by the charge (20% when just swung, 100% when
     * full); the held item's hurtEnemy runs on a hit; the charge starts over.
     */
    public void attack(Entity target) {
        float charge = getAttackStrengthScale(0.5f);
        float damage = 1.0f * (0.2f + charge * charge * 0.8f);
        ItemStack weapon = getMainHandItem();
        boolean hit = target.hurt(level().damageSources().playerAttack(this), damage);
        if (hit && target instanceof LivingEntity living && !weapon.isEmpty()) {
            weapon.hurtEnemy(living, this);
        }
        resetAttackStrengthTicker();
        standin.Trace.log("attack", side() + " " + name + " attacks " + target.getType() + "#" + target.getId()
                + (hit ? " (hit)" : " (no damage)"));
    }

    // ---- other ----

    /** True while looking through a spyglass. */
    public boolean isScoping() {
        return isUsingItem() && getUseItem().is(Items.SPYGLASS);
    }

    /** True for the client's own player (LocalPlayer says so). */
    public boolean isLocalPlayer() {
        return false;
    }

    /** Only the client moves its own player; the server hears where it went. */
    @Override
    public boolean isControlledByLocalInstance() {
        return level().isClientSide && isLocalPlayer();
    }

    /** Shows a chat or action bar message to this player. */
    public void displayClientMessage(Component message, boolean actionBar) {
        standin.Trace.log(actionBar ? "actionbar" : "chat", side() + " " + name + ": " + message.getString());
    }

    /** Drops a stack in front of the player; the dropped entity, or null for an empty stack. */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack.copy());
        item.setDeltaMovement(getLookAngle().scale(0.3));
        stack.setCount(0);
        standin.Trace.log("item", side() + " " + name + " drops " + item.getItem());
        level().addFreshEntity(item);
        return item;
    }

    /** Plays the sound for everyone near but this player (its own client plays it itself). */
    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playSound(this, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    /** Players stay in the level when they die. */
    @Override
    protected void tickDeath() {
        deathTime++;
    }

    /**
     * The living tick, then: the inventory's items tick, cooldowns count down, and the attack
     * charge builds (switching to another item starts it over).
     */
    @Override
    public void tick() {
        super.tick();
        inventory.tick();
        cooldowns.tick();
        attackStrengthTicker++;
        ItemStack main = getMainHandItem();
        if (!ItemStack.isSameItem(lastItemInMainHand, main)) {
            resetAttackStrengthTicker();
        }
        lastItemInMainHand = main.copy();
    }

    @Override
    protected String describe() {
        return name;
    }

    @Override
    public String toString() {
        return "Player[" + name + "]#" + getId();
    }
}
