/*
 * Static helpers that a gun item calls while firing and while held. They compute spread, spawn
 * bullets or flame bursts and spend ammo, push recoil to the shooter's client, shove the shooter
 * back, toggle a braced "supported" state, attach magazines and search the inventory. Per-stack
 * state lives in data components such as IS_SUPPORTED, AMMO_CONTAINER and the magazine flags.
 * handleSupportedPose writes IS_SUPPORTED, and getSpread and triggerRecoil read it, so a braced
 * machine gun is both steadier and kicks less sideways. Network steps act only when given a
 * ServerPlayer, while forceFirstPerson and spawnFlameParticles work on the client side.
 */
package com.f708.anothergunmod.utils;

import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.BulletType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.core.interfaces.IMeleeGun;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.network.packets.S2C_Recoil_Packet;
import com.f708.anothergunmod.registry.entity.ModEntities;
import com.f708.anothergunmod.registry.entity.bullet.BulletBuilder;
import com.f708.anothergunmod.registry.entity.flamejet.FlameJetEntity;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.registry.particle.ModParticleTypes;
import com.f708.anothergunmod.registry.particle.flame.FlameJetParams;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;

public class GunUtils {
    static Random random = new Random();

    /**
     * Spread is a base value plus a weapon-type extra, adjusted by the shooter's movement state,
     * with no randomness. For example, a supported machine gun fired while crouching gives base
     * 0.02 - 0.02 = 0 and extra 0.03 - 0.02 = 0.01, for a total of 0.01. A shotgun fired while
     * sprinting gives 0.12 + 0.01 = 0.13.
     */
    public static float getSpread(Player player, ItemStack gun){
        float basicSpread = 0.02f;
        float additionalSpread = 0;

        // The tripod bonus only offsets the machine gun's extra spread below; other weapon types
        // ignore it.
        float tripod = gun.getOrDefault(ModDataComponents.IS_SUPPORTED, false)?0.02f:0f;

        // Precondition: the stack's item must be an AbstractGunItem, or this cast throws
        // ClassCastException.
        AbstractGunItem abstractGun = (AbstractGunItem) gun.getItem();

        WeaponType weaponType = abstractGun.weaponType();
        if(weaponType == WeaponType.AUTOGUN){
            additionalSpread+=0.01f;
        }
        if(weaponType == WeaponType.SHOTGUN){
            basicSpread = 0.12f;
        }
        if(weaponType == WeaponType.MACHINEGUN){
            additionalSpread+=0.03f-tripod;
        }
        // Scoped rifles stay accurate only while the sneak key is held; otherwise their base
        // spread rises from 0.02 to 0.07.
        if(weaponType == WeaponType.RIFLE_SPYGLASS){
            if(!player.isShiftKeyDown()){
                basicSpread+=0.05f;
            }
        }

        // Movement modifiers stack on the base value, so crouching with a non-shotgun brings the
        // base down to zero.
        if(player.isCrouching()){basicSpread-=0.02f;}
        if(player.isSwimming()){basicSpread+=0.01f;}
        if(player.isFallFlying()){basicSpread+=0.04f;}
        if(player.isSprinting()){basicSpread+=0.01f;}

        return basicSpread+ additionalSpread;
    }

    /**
     * Fires one shot. It returns with no effect when canShoot refuses. Otherwise it spawns
     * bulletAmountPerShot bullet entities, spends ammo once and starts the item cooldown for
     * fireRate ticks.
     */
    public static void performBulletSpawn(Player player, Level level, ItemStack gun){

        AbstractGunItem abstractGun = (AbstractGunItem) gun.getItem();
        if(!abstractGun.canShoot(gun, player)){
            return;
        }

        AmmoContainerRecord ammoContainer = abstractGun.getAmmoContainer(gun);

        // Every bullet of this shot takes its bullet types from the container entry at index 0.
        ItemStack bullet = ammoContainer.getBullet(0);

        for(int i=0; i<abstractGun.bulletAmountPerShot(gun); i++) {

            // Each bullet gets speed 4, a 100-tick lifetime and the same spread on all three axes,
            // since getSpread returns one value for a given player state.
            new BulletBuilder(ModEntities.BULLET.get(), level, player, gun, getBulletType(bullet))
                    .speed(4f)
                    .lifetime(100)
                    .spread(getSpread(player, gun), getSpread(player, gun), getSpread(player, gun))
                    .damage(abstractGun.rangedDamage(gun))
                    .spawn();
        }

        // Ammo drops once per shot, not once per bullet, so a multi-bullet shot costs the same as
        // a single one.
        abstractGun.decreaseAmmo(gun);

        // The cooldown is keyed by Item, so it covers every stack of this gun item;
        // hasGunOnCooldown reads it.
        player.getCooldowns().addCooldown(gun.getItem(), abstractGun.fireRate(gun));

    }

    /**
     * Passes a 0.05-per-axis spread vector and 0.1 to FlameJetEntity.spawnBurst, then spends ammo
     * once per call. Unlike performBulletSpawn, it checks no canShoot and sets no cooldown.
     */
    public static void performFlameJetSpawn(Player player, ServerLevel level, ItemStack gun) {
        // Calculate muzzle position
        Vec3 look = player.getLookAngle().normalize();
        Vec3 bodyMid = player.position().add(0, player.getBbHeight() * 0.2, 0);
        Vec3 center  = bodyMid.add(look.scale(0.6));
        Vec3 spread  = new Vec3(0.05,0.05,0.05);
        FlameJetEntity.spawnBurst(level, player, spread, 0.1f, gun);
        
        // Decrement ammo
        AbstractGunItem abstractGunItem = (AbstractGunItem) gun.getItem();
        abstractGunItem.decreaseAmmo(gun);
    }

    /**
     * Recoil is applied on the shooter's client. The server sends an S2C_Recoil_Packet carrying
     * the gun's recoil and a yaw kick, each scaled by an armor multiplier. Non-gun stacks and
     * non-server players get nothing.
     */
    public static void triggerRecoil(Player player, ItemStack gun){

        if(gun.getItem() instanceof AbstractGunItem abstractGunItem){
            int yaw = 1;
            // An unsupported machine gun doubles the yaw kick from 1 to 2; when IS_SUPPORTED is
            // set, the kick stays at 1.
            if(abstractGunItem.weaponType() == WeaponType.MACHINEGUN){
                yaw += gun.getOrDefault(ModDataComponents.IS_SUPPORTED, false)?0:1;
            }

            if (player instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(
                        serverPlayer,
                        new S2C_Recoil_Packet(2,abstractGunItem.recoil(gun) * ArmorUtils.getRecoilMultiplierFromArmor(player), yaw * ArmorUtils.getSpreadYawMultiplierFromArmor(player))

                );
            }
        }

    }

    /**
     * Client only. It acts only when the betterthirdperson mod is loaded and the player is
     * client-side, and it switches the camera back to first person for every gun except the
     * flamethrower.
     */
    @OnlyIn(Dist.CLIENT)
    public static void forceFirstPerson(Player player, ItemStack gun) {
        // Only run on client-side players
        if (ModList.get().isLoaded("betterthirdperson") && player.level().isClientSide()) {
            Minecraft mc = Minecraft.getInstance();

            // Don't force for flamethrower
            if (gun.is(ModItems.FLAMETHROWER.get())) return;

            // Force first-person if currently not
            if (mc.options.getCameraType() != CameraType.FIRST_PERSON) {
                mc.options.setCameraType(CameraType.FIRST_PERSON);
            }
        }
    }



    /**
     * Pushes the shooter away from where they look; only the shotgun and flamethrower items react.
     * Motion is changed on the server and then sent with ClientboundSetEntityMotionPacket, because
     * the client otherwise keeps its own player motion.
     */
    public static void triggerKnockback(Player player, ItemStack gun){

        Vec3 lookDir = player.getLookAngle();

        if(gun.is(ModItems.SHOTGUN.get())) {

            // Slow falling lowers the shotgun push from 0.7 to 0.5 before the armor multiplier.
            // Looking along +x with a multiplier of 1 gives a push of (-0.7, 0.1, 0).
            double strength = 0.5D;
            if(!player.hasEffect(MobEffects.SLOW_FALLING)){
                strength = 0.7D;
            }

            strength*=ArmorUtils.shotgunKnockbackMultiplier(player);

            // The shotgun push is horizontal only, plus a fixed 0.1 lift; the vertical part of the
            // look vector is ignored.
            Vec3 knockback = new Vec3(
                    -lookDir.x * strength,
                    0.1D,
                    -lookDir.z * strength
            );
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.setDeltaMovement(serverPlayer.getDeltaMovement().add(knockback));
                serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
            }
        }

        if(gun.is(ModItems.FLAMETHROWER.get())){
            // With slow falling, the flamethrower pushes along the full reversed look vector,
            // vertical part included, and grants the flamethrowerfly advancement on the server.
            if(player.hasEffect(MobEffects.SLOW_FALLING)){

                if(player instanceof ServerPlayer serverPlayer){
                    AdvUtils.grant(
                            serverPlayer,
                            ResourceLocation.fromNamespaceAndPath("anothergunmod", "flamethrowerfly")
                    );
                }

                float strength = 0.04f;
                if(player.isEyeInFluidType(Fluids.WATER.getFluidType())){
                    strength = 0.05f;
                }
                // Uses the same armor multiplier as the shotgun push.
                strength*=ArmorUtils.shotgunKnockbackMultiplier(player);

                Vec3 knockback = new Vec3(
                        -lookDir.x * strength,
                        -lookDir.y * strength,
                        -lookDir.z * strength
                );
                if (player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.setDeltaMovement(serverPlayer.getDeltaMovement().add(knockback));
                    serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
                }
            }

            // The underwater push does not depend on slow falling. With both active, two pushes
            // stack: 0.05 times the armor multiplier, plus an unscaled 0.05.
            if(player.isEyeInFluidType(Fluids.WATER.getFluidType())){

                double strength = 0.05D;
                Vec3 knockback = new Vec3(
                        -lookDir.x * strength,
                        -lookDir.y * strength,
                        -lookDir.z * strength
                );
                if (player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.setDeltaMovement(serverPlayer.getDeltaMovement().add(knockback));
                    serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
                }
            }


        }
    }

    /**
     * Picks the small magazine whose ammo container holds the most entries. It returns
     * ItemStack.EMPTY, not null, when the main items list has none.
     */
    public static ItemStack findBestSmallMagazine(Player player){
        return player.getInventory().items.stream()
                .filter(stack -> stack.is(ModItems.SMALL_MAGAZINE.get()))
                .max(Comparator.comparingInt(stack ->
                        AmmoContainerRecord.getContainerFromComponent(stack).size()))
                .orElse(ItemStack.EMPTY);
    }

    /**
     * Same search as findBestSmallMagazine, but for big magazines.
     */
    public static ItemStack findBestBigMagazine(Player player){
        return player.getInventory().items.stream()
                .filter(stack -> stack.is(ModItems.BIG_MAGAZINE.get()))
                .max(Comparator.comparingInt(stack ->
                        AmmoContainerRecord.getContainerFromComponent(stack).size()))
                .orElse(ItemStack.EMPTY);
    }

    /**
     * Decides IS_SUPPORTED, meaning the gun is braced on an obstacle. The flag is set only while
     * sneaking, when a one-block ray from 0.5 above the feet hits the side of a block and a
     * three-block ray from the eyes hits nothing. In that case the gun rests on something with a
     * clear line of sight over it.
     */
    public static void handleSupportedPose(ItemStack stack,Level level, Entity entity, int slotId, boolean isSelected){

        ItemStack gun = stack;
        // Non-player entities are ignored. If a hand holds an IMeleeGun, that stack is updated
        // instead of the one passed in; when both hands do, the off hand wins because it comes
        // later in InteractionHand order.
        if(entity instanceof Player player){
            for(InteractionHand h : InteractionHand.values()){
                if(player.getItemInHand(h).getItem() instanceof IMeleeGun iMeleeGun){
                    gun = player.getItemInHand(h);
                }
            }

            if(gun==null){return;}


            // Releasing sneak clears a set flag and returns at once. If the flag was already
            // clear, the code falls through to the else branch below, which clears it again.
            if(!player.isShiftKeyDown()){
                if(gun.getOrDefault(ModDataComponents.IS_SUPPORTED, false)){
                    gun.set(ModDataComponents.IS_SUPPORTED, false);
                    return;
                }
            }


            if(AbstractGunItem.holdingInappropriateItem(player)){
                return;
            }


            // getLookAngle is a unit vector, so the leg ray is one block long and the eye ray is
            // three blocks long.
            double distance = 1;
            Vec3 leg = player.position().add(0,0.5,0);
            Vec3 eye = player.getEyePosition();
            Vec3 dis = player.getLookAngle();
            dis.scale(distance);

            Vec3 endL = leg.add(dis);
            Vec3 endE = eye.add(dis.scale(3));

            ClipContext legClipContext = new ClipContext(
                    leg, endL, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
                    player
            );

            ClipContext eyeClipContext = new ClipContext(
                    eye, endE, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
                    player
            );

            BlockHitResult legResult = player.level().clip(legClipContext);
            BlockHitResult eyeResult = player.level().clip(eyeClipContext);


            // legView means something solid is directly ahead at waist height; eyeView means the
            // line of sight above it is clear.
            boolean legView = legResult.getType() == HitResult.Type.BLOCK;
            boolean eyeView = eyeResult.getType() != HitResult.Type.BLOCK;


            if(legView==true&&eyeView==true && player.isShiftKeyDown()){

                // Hitting a top or bottom face, as when aiming steeply at the floor or ceiling,
                // leaves the flag unchanged rather than clearing it.
                if(!(legResult.getDirection() == Direction.DOWN ||
                        legResult.getDirection() == Direction.UP)){

                    gun.set(ModDataComponents.IS_SUPPORTED, true);
                    if (player instanceof ServerPlayer serverPlayer) {
                        AdvUtils.grant(
                                serverPlayer,
                                ResourceLocation.fromNamespaceAndPath("anothergunmod", "fortified_position")
                        );
                    }
                }
            }else{
                gun.set(ModDataComponents.IS_SUPPORTED, false);
            }

        }
    }

    /**
     * Copies the magazine's ammo container onto the gun and marks the gun as loaded, but only when
     * no magazine is attached yet, so a second call cannot replace loaded ammo. Non-gun stacks are
     * ignored.
     */
    public static void attachMagazine(ItemStack gun, ItemStack magazine){
        if(gun.getItem() instanceof AbstractGunItem abstractGunItem){
            AmmoContainerRecord magazineContainer = abstractGunItem.getAmmoContainer(magazine);

            if(!abstractGunItem.magazineAttached(gun)){
                gun.set(ModDataComponents.AMMO_CONTAINER, magazineContainer);

                // BIGMAGAZINEATTACHED is set only for big magazines; ModItemProperties reads it to
                // choose the machine gun's model value.
                if(magazine.is(ModItems.BIG_MAGAZINE.get())){
                    gun.set(ModDataComponents.BIGMAGAZINEATTACHED, true);
                }

                gun.set(ModDataComponents.MAGAZINEATTACHED, true);
            }
        }
    }


    /**
     * Writes the owner name only when the stack has none, so the first player passed here keeps
     * ownership.
     */
    public static void setOwner(Player player, ItemStack itemStack){
        if(itemStack.getOrDefault(ModDataComponents.OWNER, "").isEmpty()){
            itemStack.set(ModDataComponents.OWNER, player.getName().getString());
        }
    }

    /**
     * Returns 0 for stacks that never recorded a kill.
     */
    public static int killAmount(ItemStack gun){
        return gun.getOrDefault(ModDataComponents.KILL_COUNTER, 0);
    }

    /**
     * Magazines are matched by item alone, so their ammo contents do not affect the result. Other
     * items go through Inventory.contains with a default instance of the item.
     */
    public static boolean containItem(Player player, Item item) {
        // Special handling for magazine items
        if (item == ModItems.SMALL_MAGAZINE.get()) {
            // Return true if ANY small magazine exists in inventory
            return player.getInventory().items.stream()
                    .anyMatch(stack -> stack.is(ModItems.SMALL_MAGAZINE.get()));
        }

        if (item == ModItems.BIG_MAGAZINE.get()) {
            // Return true if ANY big magazine exists in inventory
            return player.getInventory().items.stream()
                    .anyMatch(stack -> stack.is(ModItems.BIG_MAGAZINE.get()));
        }

        // Default behavior for all other items
        return player.getInventory().contains(item.getDefaultInstance());
    }

    /**
     * Returns an inventory slot index, or -1. For small magazines it returns the slot whose
     * container has the most entries, and the strict comparison makes the earliest slot win ties.
     * For any other item, big magazines included, it returns the first matching slot.
     */
    public static int getItemSlot(Player player, Item item) {
        // Special handling for magazine items
        if (item == ModItems.SMALL_MAGAZINE.get()) {
            int bestSlot = -1;
            int maxBullets = 0;

            // Find the magazine with the most bullets
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (stack.is(ModItems.SMALL_MAGAZINE.get())) {
                    AmmoContainerRecord container = AmmoContainerRecord.getContainerFromComponent(stack);
                    int bullets = container.size();

                    if (bullets > maxBullets) {
                        maxBullets = bullets;
                        bestSlot = i;
                    }
                }
            }
            return bestSlot;
        }

        // Default behavior for other items (return first occurrence)
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(item)) { // Use is() to handle NBT variations
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns a new mutable copy, so callers can change it without touching the component; a stack
     * without BULLET_TYPE yields an empty list.
     */
    public static List<BulletType> getBulletType(ItemStack bullet){
        return new ArrayList<>(bullet.getOrDefault(ModDataComponents.BULLET_TYPE, new ArrayList()));
    }

    /**
     * True if any gun in the main items list is cooling down; offhand and armor slots are not
     * checked.
     */
    public static boolean hasGunOnCooldown(Player player){
        for(ItemStack stack : player.getInventory().items){
            if(stack.getItem() instanceof AbstractGunItem){
                if(player.getCooldowns().isOnCooldown(stack.getItem())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Spawns one flame puff beside the body, on the side of the hand holding the flamethrower, or
     * a bubble when the shooter's eyes are in water. Nothing happens if neither hand holds it, and
     * the main hand is checked first.
     */
    public static void spawnFlameParticles(Level level, LivingEntity shooter) {
        // Find the hand holding the flamethrower
        InteractionHand activeHand = null;
        for (InteractionHand hand : InteractionHand.values()) {
            if (shooter.getItemInHand(hand).is(ModItems.FLAMETHROWER.get())) {
                activeHand = hand;
                break;
            }
        }
        if (activeHand == null) return;

        // Calculate hand side (-1 for offhand, 1 for main hand)
        int side = (activeHand == InteractionHand.MAIN_HAND) ? 1 : -1;

        // Get look direction and calculate right vector
        Vec3 look = shooter.getLookAngle().normalize();
        Vec3 up = new Vec3( 0, 1, 0);
        // look × up points to the shooter's right; looking along +z gives (-1, 0, 0). Looking
        // straight up or down makes the cross product zero, so the sideways offset disappears.
        Vec3 right = look.cross(up).normalize();

        // Base position (center of body adjusted forward)
        Vec3 bodyMid = shooter.position().add(0, shooter.getBbHeight() * 0.6, 0);
        // The start point sits at 60% of body height, 0.5 forward and 0.3 toward the holding
        // hand's side.
        Vec3 startPos = bodyMid.add(look.scale(0.5))
                .add(right.scale(0.3 * side));

        // Direction with slight randomness
        Random rng = new Random();
        // Gaussian jitter of 0.13 per axis widens the cone. After normalising, the velocity always
        // has magnitude INITIAL_SPEED.
        Vec3 dir = look.add(
                rng.nextGaussian() * 0.13,
                rng.nextGaussian() * 0.13 + 0.02, // slight upward drift
                rng.nextGaussian() * 0.13
        ).normalize().scale(FlameJetParams.INITIAL_SPEED);

        // Underwater effect: spawn bubbles instead of fire if shooter is in water
        if (shooter.isEyeInFluidType(Fluids.WATER.getFluidType())) {
            level.addParticle(
                    ParticleTypes.BUBBLE,
                    startPos.x, startPos.y, startPos.z,
                    dir.x, dir.y, dir.z
            );
            return;
        }

        // Spawn flame puff particle normally (if not underwater)
        level.addParticle(
                ModParticleTypes.FLAME_PUFF.get(),
                startPos.x,
                startPos.y,
                startPos.z,
                dir.x,
                dir.y,
                dir.z
        );
    }


}
