/*
 * Tracks each player's summoned rifle entities and fires them, using the MamiRifleData attachment
 * as shared state: riflesByIndex maps a slot index to an entity id, while the accumulator and
 * rotation counter carry firing progress between calls. summonRifle fills the lowest free slot up
 * to a limit read from the held item, and getRifles turns ids back into entities and prunes stale
 * ones. shootMass expects one call per tick (its rate is divided by 20) and turns that limit's
 * rate into salvos. adjustToLimit and destroyAll shrink or empty the set and reset the rotation.
 */
package com.f708.anothergunmod.nami;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.data.ModDataComponents;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MamiRifleManager {

    // 每秒射击次数（基于限制）
    private static float getShotsPerSecond(int limit) {
        // Rates are salvos per second, not single shots. Only limits 10, 20, 50, 100 and 200 are
        // listed, and any other value falls back to 5.
        return switch (limit) {
            case 10 -> 5f;
            case 20 -> 15f;
            case 50 -> 35f;
            case 100 -> 60f;
            case 200 -> 100f;
            default -> 5f;
        };
    }

    // 每次齐射的枪数（枪越多，齐射越大）
    private static int getSalvoSize(int totalRifles) {
        // Once two or more rifles are ready, each salvo is smaller than that count; for example,
        // 50 ready rifles fire 7 at a time.
        if (totalRifles < 20) return 1;
        if (totalRifles < 50) return 3;
        if (totalRifles < 100) return 7;
        if (totalRifles < 200) return 15;
        return 30;
    }

    public static void shootMass(Player player) {
        MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());

        List<MamiRifleEntity> allRifles = getRifles(player);
        if (allRifles.isEmpty()) {
            return;
        }

        // Sorting by slot index fixes the firing order. The list is rebuilt on every call, so dead
        // or still-spawning rifles drop out and shift the positions after them.
        List<MamiRifleEntity> readyRifles = allRifles.stream()
            .filter(r -> r.isAlive() && r.isSpawned())  // 只选择活着且已生成的枪
            .sorted(Comparator.comparingInt(MamiRifleEntity::getIndex))
            .toList();

        if (readyRifles.isEmpty()) {
            return;
        }

        int limit = getCurrentLimit(player);
        float shotsPerSecond = getShotsPerSecond(limit);
        // At limit 50, 35 / 20 = 1.75 per tick, so the accumulator reads 1.75 (one salvo, 0.75
        // left) and then 2.5 (two salvos, 0.5 left).
        float shotsPerTick = shotsPerSecond / 20f;  // 每 tick 需要累积的射击数

        data.shootAccumulator += shotsPerTick;

        // 收集所有发射的枪械引用（用于批量发包）
        List<MamiRifleEntity> shotRiflesThisTick = new ArrayList<>();

        while (data.shootAccumulator >= 1.0f && !readyRifles.isEmpty()) {
            int salvoSize = getSalvoSize(readyRifles.size());

            for (int j = 0; j < salvoSize; j++) {
                // The counter lives in data and only grows, and it is wrapped by modulo. With 5
                // ready rifles and a counter of 12, the shot comes from position 2, so firing
                // rotates across salvos and ticks.
                int rifleArrayIndex = data.currentShootIndex % readyRifles.size();
                MamiRifleEntity rifle = readyRifles.get(rifleArrayIndex);
                rifle.shootMass();
                shotRiflesThisTick.add(rifle);  // 收集用于同步

                data.currentShootIndex++;
            }
            data.shootAccumulator -= 1.0f;

            // 防止累积器无限增长
            if (data.shootAccumulator > 10.0f) {
                data.shootAccumulator = 10.0f;
            }
        }

        // 服务端：批量同步
        if (!shotRiflesThisTick.isEmpty() && player.level() instanceof ServerLevel) {
            MamiEventSynchronizer.syncBatchShootEvent(player, shotRiflesThisTick, Math.max(64, ModConfig.getDistantSoundRange() * 2));
        }
    }

    public static void summonRifle(Player player, Level level) {
        MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());

        int currentLimit = getCurrentLimit(player);
        // Returns silently once the map already holds as many slots as the held item's limit.
        if (data.riflesByIndex.size() >= currentLimit) {
            return;
        }

        // 寻找空闲的 index（0 到 limit-1）
        int index = findFreeIndex(data, currentLimit);
        if (index == -1) {
            // 所有 index 都被占用
            return;
        }

        // 计算当前总数
        int totalCount = data.riflesByIndex.size() + 1;

        // 创建枪
        MamiRifleEntity rifle = new MamiRifleEntity(level, player, index, totalCount);
        level.addFreshEntity(rifle);

        // 记录
        data.riflesByIndex.put(index, rifle.getId());

        // 检查是否达到上限
        if (data.riflesByIndex.size() >= currentLimit) {
            data.limitReached = true;
        }

        if (level instanceof ServerLevel serverLevel) {
            Vec3 pos = rifle.position();
            // A null player makes playSound reach every nearby client, the summoner included.
            serverLevel.playSound(null, pos.x, pos.y, pos.z,
                SoundEvents.END_PORTAL_FRAME_FILL, SoundSource.PLAYERS, 0.3f, 1.5f);
        }
    }

    // 辅助方法：寻找空闲索引
    private static int findFreeIndex(MamiRifleData data, int limit) {
        // The lowest unused slot wins, so gaps left by removed rifles are refilled first; with
        // slots {0, 1, 3} taken, the next rifle gets 2.
        for (int i = 0; i < limit; i++) {
            if (!data.riflesByIndex.containsKey(i)) {
                return i;
            }
        }
        return -1;
    }

    public static void destroyAll(Player player, boolean particles) {
        MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());
        // 通过 entityId 获取实体并销毁
        for (int entityId : new ArrayList<>(data.riflesByIndex.values())) {
            Entity entity = player.level().getEntity(entityId);
            if (entity instanceof MamiRifleEntity rifle) {
                rifle.destroy(false);
            }
        }
        data.riflesByIndex.clear();
        data.limitReached = false;
        data.shootAccumulator = 0f;
        data.currentShootIndex = 0;
    }

    public static void adjustToLimit(Player player) {
        MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());
        int newLimit = getCurrentLimit(player);
        int currentCount = data.riflesByIndex.size();

        // The limit comes from the current main-hand item, so this call brings the existing set in
        // line with whatever is held now.
        if (currentCount > newLimit) {
            // 需要移除多余的枪，移除 index 最大的那些（优先保留低 index）
            int toRemove = currentCount - newLimit;
            removeExcessRifles(player, toRemove);
            data.limitReached = false;
        } else if (currentCount == newLimit) {
            // 达到上限
            data.limitReached = true;
        } else {
            // 低于上限
            data.limitReached = false;
        }
    }

    private static void removeExcessRifles(Player player, int countToRemove) {
        MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());
        List<MamiRifleEntity> rifles = getRifles(player);
        if (rifles.isEmpty()) return;

        // 按 index 降序排序（大的先移除，优先移除高 index）
        rifles.sort(Comparator.comparingInt(MamiRifleEntity::getIndex).reversed());

        int removed = 0;
        for (MamiRifleEntity rifle : rifles) {
            if (removed >= countToRemove) break;
            // Rifles are destroyed in descending slot order until countToRemove is reached. The
            // map is not edited here; the getRifles pass below is what drops their ids.
            rifle.destroy(true);
            removed++;
        }

        // 重新获取，以清理映射中已失效的实体
        getRifles(player);

        // 重置射击状态
        data.currentShootIndex = 0;
        data.shootAccumulator = 0f;
    }

    public static List<MamiRifleEntity> getRifles(Player player) {
        MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());
        List<MamiRifleEntity> rifles = new ArrayList<>();
        // 通过 entityId 获取实体（使用副本避免并发修改问题）
        for (int entityId : new ArrayList<>(data.riflesByIndex.values())) {
            Entity entity = player.level().getEntity(entityId);
            if (entity instanceof MamiRifleEntity rifle) {
                rifles.add(rifle);
            } else {
                // 实体不存在（死亡/未加载），从映射中移除
                data.riflesByIndex.values().remove(entityId);
            }
        }
        return rifles;
    }

    public static int getRifleCount(Player player) {
        return getRifles(player).size();
    }

    public static void tickCooldowns(Player player) {
        MamiRifleData data = player.getData(ModDataAttachments.MAMI_RIFLES.get());
        if (data.summonCooldown > 0) data.summonCooldown--;
    }

    public static int getCurrentLimit(Player player) {
        if (player.getMainHandItem().getItem() instanceof MamiRifleItem) {
            String limitStr = player.getMainHandItem().getOrDefault(ModDataComponents.MAMI_LIMIT, "TEN");
            // Reads the held item's limit name, defaulting to TEN, and maps it through the
            // MamiRifleLimit enum. valueOf throws IllegalArgumentException for a name that is not
            // a constant. Without a MamiRifleItem in the main hand, the limit is 10.
            return MamiRifleLimit.valueOf(limitStr).getCount();
        }
        return 10;  // 默认
    }
}
