package com.f708.anothergunmod.core.events.game;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.enums.WeaponType;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * Evento de disparo de un arma; atrae a los monstruos cercanos si la configuración lo permite
 */
@EventBusSubscriber(modid = "anothergunmod")
public class WeaponShootEvent extends WeaponEvent {
    /** Where the shot was heard, for each goal that messageMobs added. */
    private static final Map<MoveToBlockGoal, BlockPos> GOAL_SPOTS = new WeakHashMap<>();

    public WeaponShootEvent(Player player, WeaponType weaponType, InteractionHand hand) {
        super(player, weaponType, hand);
    }

    @Override
    public WeaponType getWeaponType() {
        return super.getWeaponType();
    }

    /**
     * A new WeaponType constant must be handled here or this switch no longer compiles.
     */
    public int getAnimationDuration() {
        return switch (getWeaponType()) {
            case RIFLE -> 1250;
            case RIFLE_SPYGLASS -> 1750;
            case MACHINEGUN, FLAMETHROWER -> 150;
            case AUTOGUN -> 250;
            case REVOLVER -> 750;
            case SHOTGUN -> 1000;
        };
    }

    @SubscribeEvent
    public static void messageMobs(WeaponShootEvent event) {
        // Returns at once when the config turns the behaviour off or the event has no player.
        if (!ModConfig.getGunsAttractMobs()) return;
        Player player = event.getPlayer();
        if (player == null) return;
        BlockPos pos = player.blockPosition();
        // The area is a cube reaching 20 blocks from the player on each axis, 40 blocks wide.
        AABB hitboxOfSound = new AABB(
                player.getX() - 20, player.getY() - 20, player.getZ() - 20,
                player.getX() + 20, player.getY() + 20, player.getZ() + 20
        );
        List<Monster> monsterList = player.level().getEntitiesOfClass(
                Monster.class, hitboxOfSound
        );

        for (Monster monster : monsterList) {
            double distance = monster.blockPosition().distSqr(pos);
            // This is the straight-line block distance plus 7. For example, distSqr 144 gives 12 +
            // 7 = 19.
            int searchRange = (int) Math.sqrt(distance) + 7;

            MoveToBlockGoal existingGoal = null;
            // Only the first MoveToBlockGoal is used. If one exists, no second goal is added (one
            // of this event's own for another spot is replaced below), so repeated shots don't
            // stack goals.
            for (WrappedGoal g : monster.goalSelector.getAvailableGoals()) {
                if (g.getGoal() instanceof MoveToBlockGoal mtbg) {
                    existingGoal = mtbg;
                    break;
                }
            }

            // A goal added here for a shot elsewhere gives way to one for this shot, so the
            // monster does not keep returning to the earlier spot.
            if (existingGoal != null && !pos.equals(GOAL_SPOTS.getOrDefault(existingGoal, pos))) {
                monster.goalSelector.removeGoal(existingGoal);
                existingGoal = null;
            }

            if (existingGoal == null) {
                monster.goalSelector.addGoal(3,
                        new MoveToBlockGoal(monster, 0.9, searchRange) {
                            {
                                GOAL_SPOTS.put(this, pos);
                            }

                            @Override
                            protected boolean isValidTarget(LevelReader levelReader, BlockPos blockPos) {
                                // Accepts only blocks within 3 blocks of where the player stood (9
                                // is 3 squared).
                                return blockPos.distSqr(pos) <= 9.0;
                            }

                            @Override
                            public boolean canContinueToUse() {
                                double distanceToTarget = mob.blockPosition().distSqr(pos);
                                // Stops once the mob is within 4 blocks of that spot (16 is 4
                                // squared).
                                if (distanceToTarget <= 16.0) return false;
                                return super.canContinueToUse();
                            }

                            @Override
                            public double acceptedDistance() {
                                return 3.0;
                            }
                        }
                );
            } else {
                // A monster that already has a MoveToBlockGoal is sent straight to the shooter's
                // block instead.
                monster.getNavigation().moveTo(pos.getX(), pos.getY(), pos.getZ(), 0.9);
            }
        }
    }
}
