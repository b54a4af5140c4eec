// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.jetbrains.annotations.Nullable;

/**
 * A living entity: health (synched), damage with invulnerability ticks, knockback and death,
 * status effects, equipment, using an item over several ticks, shield blocking, and simple
 * movement with gravity and friction where this side controls it.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float lastHurt;
    private boolean dead;

    /** The item being used, or EMPTY. */
    protected ItemStack useItem = ItemStack.EMPTY;
    /** Ticks of use left. */
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    /** Ticks since death. */
    public int deathTime;
    /** Ticks left of the red hurt flash. */
    public int hurtTime;
    /** Body yaw. */
    public float yBodyRot;
    /** Head yaw. */
    public float yHeadRot;

    /** A living entity at full health. */
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        setHealth(getMaxHealth());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH_ID, 1.0f);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    // ---- health ----

    /** Current health. */
    public float getHealth() {
        return entityData.get(DATA_HEALTH_ID);
    }

    /** Sets health, kept between 0 and the maximum. */
    public void setHealth(float health) {
        entityData.set(DATA_HEALTH_ID, Mth.clamp(health, 0.0f, getMaxHealth()));
    }

    /** Maximum health (20 unless a sub class says otherwise). */
    public float getMaxHealth() {
        return 20.0f;
    }

    /** True with no health left. */
    public boolean isDeadOrDying() {
        return getHealth() <= 0.0f;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0f;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /** True when the source can not hurt this entity. */
    public boolean isInvulnerableTo(DamageSource source) {
        return isRemoved();
    }

    /**
     * Hurts the entity on the server. LivingIncomingDamageEvent is posted first (cancelled: no
     * damage, false). A raised shield facing the source takes the hit instead. Within the
     * invulnerability ticks only damage above the last hit counts, and only the excess. Knockback
     * pushes away from the source; health 0 means death.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isInvulnerableTo(source) || isDeadOrDying()) {
            return false;
        }
        LivingIncomingDamageEvent event = new LivingIncomingDamageEvent(this, source, amount);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) {
            return false;
        }
        amount = event.getAmount();
        if (amount > 0.0f && isDamageSourceBlocked(source)) {
            hurtCurrentlyUsedShield(amount);
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.SHIELD_BLOCK, getSoundSource(), 1.0f, 1.0f);
            standin.Trace.log("health", side() + " " + describe() + " blocked " + amount + " (" + source.getMsgId() + ") with a shield");
            return false;
        }
        boolean fresh;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            float excess = amount - lastHurt;
            lastHurt = amount;
            amount = excess;
            fresh = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            hurtTime = 10;
            fresh = true;
        }
        actuallyHurt(source, amount);
        if (fresh) {
            Vec3 from = source.getSourcePosition();
            if (from != null) {
                knockback(0.4, from.x - getX(), from.z - getZ());
            }
        }
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /** Takes the amount off health and traces it. */
    protected void actuallyHurt(DamageSource source, float amount) {
        float before = getHealth();
        setHealth(before - amount);
        standin.Trace.log("health", side() + " " + describe() + " " + fmt(before) + " -> " + fmt(getHealth())
                + " (" + source.getMsgId() + ", " + fmt(amount) + ")");
    }

    /** Pushes away from (x, z) relative to this entity, with strength, lifting when on the ground. */
    public void knockback(double strength, double x, double z) {
        if (!knocksBack(strength, x, z)) {
            return;
        }
        Vec3 away = new Vec3(x, 0.0, z).normalize().scale(strength);
        Vec3 m = getDeltaMovement();
        setDeltaMovement(m.x / 2.0 - away.x, onGround() ? Math.min(0.4, m.y / 2.0 + strength) : m.y, m.z / 2.0 - away.z);
    }

    /** True when a knockback of strength from (x, z) moves the entity at all. */
    protected static boolean knocksBack(double strength, double x, double z) {
        return strength > 0 && x * x + z * z >= 1.0e-5;
    }

    /** Dies: traced; a mob is removed 20 ticks later. */
    public void die(DamageSource source) {
        if (dead) {
            return;
        }
        dead = true;
        standin.Trace.log("death", side() + " " + describe() + " died (" + source.getMsgId() + ")");
    }

    /** Names the mob that hurt it last (nothing here reads it, so it is not kept). */
    public void setLastHurtByMob(@Nullable LivingEntity mob) {
    }

    /** Names the player that hurt it last (nothing here reads it, so it is not kept). */
    public void setLastHurtByPlayer(@Nullable Player player) {
    }

    // ---- effects ----

    /** Adds or replaces an effect (a stronger or longer one wins); true when it changed. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && old.getAmplifier() > effect.getAmplifier()) {
            return false;
        }
        if (old != null && old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration() && !old.isInfiniteDuration()) {
            return false;
        }
        activeEffects.put(effect.getEffect(), effect);
        standin.Trace.log("effect", side() + " " + describe() + " gets " + effect);
        return true;
    }

    /** True with that effect active. */
    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    /** The active effects. */
    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    // ---- equipment ----

    /** The stack in a slot (EMPTY when none). */
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    /** Puts a stack in a slot. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** The stack in the main hand. */
    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    /** The stack in the off hand. */
    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /** The stack in a hand. */
    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(slotOf(hand));
    }

    /** Puts a stack in a hand. */
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(slotOf(hand), stack);
    }

    private static EquipmentSlot slotOf(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    /** The slot a stack is worn in: shields go to the off hand, the rest to the main hand. */
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        if (stack.is(Items.SHIELD)) {
            return EquipmentSlot.OFFHAND;
        }
        return EquipmentSlot.MAINHAND;
    }

    /** The weapon a living entity hits with: what it holds in the main hand. */
    @Override
    public ItemStack getWeaponItem() {
        return getMainHandItem();
    }

    /** The arm of the main hand: the right (a player's follows its options). */
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    /** True when gliding with an elytra: never, as nothing here glides. */
    public boolean isFallFlying() {
        return false;
    }

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    /** Sets the body yaw. */
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    /** Turns the entity; the head turns with it. */
    @Override
    public void setYRot(float yRot) {
        super.setYRot(yRot);
        this.yHeadRot = yRot;
    }

    // ---- using items ----

    /** Starts using the stack in the hand (nothing when empty or already using). */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) {
            return;
        }
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
        standin.Trace.log("item", side() + " " + describe() + " starts using " + stack + " for " + useItemRemaining + " ticks");
    }

    /** True while using an item. */
    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    /** The stack being used, or EMPTY. */
    public ItemStack getUseItem() {
        return useItem;
    }

    /** The hand of the item being used. */
    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    /** Ticks the item has been used. */
    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
    }

    /** Lets go of the used item: its releaseUsing runs with the ticks left, then use stops. */
    public void releaseUsingItem() {
        if (!useItem.isEmpty()) {
            ItemStack stack = useItem;
            int remaining = useItemRemaining;
            stack.releaseUsing(level(), this, remaining);
            standin.Trace.log("item", side() + " " + describe() + " releases " + stack + " after " + (stack.getUseDuration(this) - remaining) + " ticks");
        }
        stopUsingItem();
    }

    /** Stops using the item without releasing it. */
    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /**
     * One tick of item use: stops when the hand no longer holds the used item (a replaced stack of
     * the same item, such as a synced copy, is taken over); otherwise the item's onUseTick runs with the ticks left, which then count down, and at 0 the use is
     * finished (finishUsingItem's result goes into the hand).
     */
    protected void updatingUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        ItemStack inHand = getItemInHand(usedHand);
        if (!ItemStack.isSameItem(inHand, useItem)) {
            stopUsingItem();
            return;
        }
        useItem = inHand;
        useItem.onUseTick(level(), this, useItemRemaining);
        if (!isUsingItem()) {
            return;
        }
        if (--useItemRemaining <= 0) {
            ItemStack result = useItem.finishUsingItem(level(), this);
            if (result != useItem) {
                setItemInHand(usedHand, result);
            }
            stopUsingItem();
        }
    }

    /** True when raising a shield for at least 5 ticks. */
    public boolean isBlocking() {
        return isUsingItem() && useItem.getUseAnimation() == UseAnim.BLOCK && getTicksUsingItem() >= 5;
    }

    /** True when a raised shield faces where the damage comes from. */
    public boolean isDamageSourceBlocked(DamageSource source) {
        if (!isBlocking()) {
            return false;
        }
        Vec3 from = source.getSourcePosition();
        if (from == null) {
            return false;
        }
        Vec3 look = calculateViewVector(0.0f, getYRot());
        Vec3 toSource = new Vec3(from.x - getX(), 0.0, from.z - getZ());
        if (toSource.lengthSqr() < 1.0e-7) {
            return false;
        }
        return toSource.normalize().dot(look) > 0.0;
    }

    /** Damages the raised shield by 1 + the damage (rounded down), for hits of 3 or more. */
    protected void hurtCurrentlyUsedShield(float damage) {
        if (damage >= 3.0f) {
            useItem.hurtAndBreak(1 + Mth.floor(damage), this, slotOf(usedHand));
            if (useItem.isEmpty()) {
                stopUsingItem();
            }
        }
    }

    // ---- ticking ----

    /**
     * Base tick (fire), invulnerability and hurt ticks, effects, item use, movement (where this
     * side controls the entity) and the death countdown.
     */
    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (hurtTime > 0) {
            hurtTime--;
        }
        activeEffects.values().removeIf(e -> !e.tick());
        updatingUsingItem();
        if (isControlledByLocalInstance()) {
            aiStep();
            travel();
        }
        if (isDeadOrDying()) {
            tickDeath();
        }
    }

    /** The entity's own per-tick thinking (mobs run goals here). */
    protected void aiStep() {
    }

    /** True when this side moves the entity (the server for mobs). */
    public boolean isControlledByLocalInstance() {
        return !level().isClientSide;
    }

    /**
     * Moves by the motion, stopping at blocks; gravity pulls (0.08 a tick, 0.01 when falling with
     * slow falling); air drag keeps 98% vertically and 91% sideways, ground friction 54.6%.
     */
    protected void travel() {
        if (noPhysics) {
            setPos(position().add(getDeltaMovement()));
            return;
        }
        Vec3 m = getDeltaMovement();
        if (Math.abs(m.x) < 0.003 && Math.abs(m.y) < 0.003 && Math.abs(m.z) < 0.003 && onGround()) {
            setDeltaMovement(0, 0, 0);
            m = Vec3.ZERO;
        }
        boolean wasOnGround = onGround();
        move(MoverType.SELF, m);
        m = getDeltaMovement();
        double gravity = isNoGravity() ? 0.0 : (m.y <= 0.0 && hasEffect(MobEffects.SLOW_FALLING) ? 0.01 : 0.08);
        if (isInWater()) {
            setDeltaMovement(m.x * 0.8, (m.y - gravity / 4.0) * 0.8, m.z * 0.8);
            return;
        }
        double friction = (onGround() || wasOnGround) ? 0.546 : 0.91;
        setDeltaMovement(m.x * friction, (m.y - gravity) * 0.98, m.z * friction);
    }

    /** Counts the death animation; a non-player is removed after 20 ticks. */
    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !(this instanceof Player) && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    /** "server"/"client". */
    protected String side() {
        return level().side();
    }

    /** Type and id, for trace lines. */
    protected String describe() {
        return getType() + "#" + getId();
    }

    private static String fmt(float f) {
        return f == (int) f ? Integer.toString((int) f) : String.format("%.2f", f);
    }
}
