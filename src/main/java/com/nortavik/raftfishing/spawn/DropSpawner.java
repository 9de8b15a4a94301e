/*
 * Keeps each placed drift core in the overworld surrounded by floating drops. A tick handler
 * counts ticks and, once per configured interval, gathers the centers of cores in loaded chunks,
 * dropping records whose block is gone. For each center it counts the drops in each 45-degree
 * sector and fills part of the shortfall by trying spawn points in the emptiest sectors. Each try
 * picks a random angle and distance, and needs loaded water with air above, enough depth if that
 * is required, and no drop within three blocks. It then spawns a weighted roll from LootConfig,
 * and the static enabled flag pauses every cycle.
 */
package com.nortavik.raftfishing.spawn;

import com.nortavik.raftfishing.RaftFishingMod;
import com.nortavik.raftfishing.compat.SableCompat;
import com.nortavik.raftfishing.config.LootConfig;
import com.nortavik.raftfishing.entity.FloatingDropEntity;
import com.nortavik.raftfishing.registry.ModBlocks;
import com.nortavik.raftfishing.registry.ModEntities;
import com.nortavik.raftfishing.world.DriftCoreData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * 按"漂流核心为中心"进行动态刷漂浮物。
 *
 * 每 spawnIntervalTicks tick 执行一次：
 * 1. 遍历 DriftCoreData 中记录的所有核心位置
 * 2. 对每个核心统计其设定半径内各 45° 扇区的现有漂浮物数量
 * 3. 按 spawnFillRatio 向 "数量最少的扇区" 补齐若干个漂浮物
 * 4. 候选落点必须满足：加载、地表方块为空气且其下为水、深度达标、周围无同类实体
 */
public class DropSpawner {

    // 动态暂停开关
    private static volatile boolean enabled = true;
    /**
     * The flag is static and volatile, so a pause set from any thread is seen by every subscriber
     * instance on its next tick.
     */
    public static boolean isEnabled() { return enabled; }
    public static void setEnabled(boolean value) { enabled = value; }

    /**
     * Ticks since the last cycle, kept per instance; it does not advance while disabled or for
     * other dimensions, so pausing delays the countdown rather than resetting it.
     */
    private int tickCounter = 0;
    /**
     * Eight sectors of pi/4 each; sectorOf and trySpawnInSector both hard-code that width, so
     * changing the count means changing their angle math too.
     */
    private static final int SECTORS = 8;

    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        if (!enabled) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.OVERWORLD) return;

        tickCounter++;
        // Clamped to 1 so a zero or negative config value runs a cycle every tick; with interval
        // 20 the counter reaches 20 on the 20th overworld tick, resets, and spawns.
        int interval = Math.max(1, LootConfig.spawn.spawnIntervalTicks);
        if (tickCounter < interval) return;
        tickCounter = 0;

        spawnInLevel(level);
    }

    /**
     * Runs one cycle: collects live core centers, tops up drops toward the per-core cap around
     * each, and logs a summary.
     */
    private void spawnInLevel(ServerLevel level) {
        if (LootConfig.drops.isEmpty()) {
            RaftFishingMod.LOGGER.warn("[DropSpawner] drops list is empty, skipping");
            return;
        }

        DriftCoreData coreData = DriftCoreData.get(level);
        List<Vec3> centers = new ArrayList<>();
        // getCores builds a new list, so calling removeCore inside this loop does not disturb the
        // iteration.
        for (BlockPos pos : coreData.getCores()) {
            // 区块未加载时不清理我们记录的位置 —— 玩家远离时区块可能卸载，但核心其实还在那里。
            // 只有当区块加载且确实没有核心方块（被玩家拆除）才从列表移除。
            if (!level.isLoaded(pos)) continue;
            if (!level.getBlockState(pos).is(ModBlocks.DRIFT_CORE.get())) {
                coreData.removeCore(pos);
                continue;
            }
            // The point returned by SableCompat.worldCenterOf is what sector counting and spawn
            // placement measure from.
            centers.add(SableCompat.worldCenterOf(level, pos));
        }
        if (centers.isEmpty()) return;

        RandomSource rng = level.random;
        // Cap, ratio and radius apply to each core separately; a drop within range of two cores is
        // counted by both.
        int cap = LootConfig.spawn.maxDropsPerWorld; // 每核心上限
        double ratio = LootConfig.spawn.spawnFillRatio;
        double radius = LootConfig.spawn.despawnDistance;
        int spawned = 0;

        for (Vec3 center : centers) {
            int[] sectors = sectorCounts(level, center, radius);
            int current = 0;
            for (int c : sectors) current += c;
            // Example: cap 20 with 12 drops counted gives deficit 8, and ratio 0.25 then yields
            // ceil(2.0) = 2 spawns; a ratio of 0 or less leaves nothing to spawn.
            int deficit = cap - current;
            if (deficit <= 0) continue;

            // 本轮补齐数量 = ceil(deficit * ratio)
            int toSpawn = (int) Math.ceil(deficit * ratio);
            int spawnedHere = 0;
            int attempts = 0;
            // Attempts are capped at three per wanted drop because trySpawnInSector often rejects
            // a point; for 2 wanted drops at most 6 points are tried, and any shortfall waits for
            // a later cycle.
            int maxAttempts = toSpawn * 3;
            while (spawnedHere < toSpawn && attempts++ < maxAttempts) {
                int sector = lowestSector(sectors, rng);
                if (trySpawnInSector(level, center, sector, rng)) {
                    // Counting the new drop at once lets lowestSector move on to another sector,
                    // so one cycle spreads its spawns instead of filling one sector.
                    sectors[sector]++;
                    spawnedHere++;
                }
            }
            spawned += spawnedHere;
        }

        RaftFishingMod.LOGGER.info("[DropSpawner] cycle: cores={}, spawned={}, capPerCore={}, ratio={}, dim={}",
                centers.size(), spawned, cap, ratio, level.dimension().location());
    }

    /** 统计中心周围 radius 内，每个 45° 扇区的漂浮物数量。 */
    private int[] sectorCounts(ServerLevel level, Vec3 center, double radius) {
        int[] counts = new int[SECTORS];
        double maxSqr = radius * radius;
        // The cube reaches radius in y as well, so drops more than radius above or below the
        // center are never counted.
        AABB box = new AABB(
                center.x, center.y, center.z, center.x, center.y, center.z
        ).inflate(radius);
        for (FloatingDropEntity drop : level.getEntities(ModEntities.FLOATING_DROP.get(), box, e -> true)) {
            double dx = drop.getX() - center.x;
            double dz = drop.getZ() - center.z;
            // Drops in the box corners outside the horizontal circle are skipped.
            if (dx * dx + dz * dz > maxSqr) continue;
            counts[sectorOf(dx, dz)]++;
        }
        return counts;
    }

    /**
     * Maps a horizontal offset to sector 0..7, counted from +x turning toward +z. Example: dx =
     * -1, dz = -1 gives atan2 = -3pi/4, shifted to 5pi/4, divided by pi/4 gives sector 5.
     */
    private static int sectorOf(double dx, double dz) {
        double angle = Math.atan2(dz, dx); // -pi..pi
        if (angle < 0) angle += Math.PI * 2;
        int s = (int) (angle / (Math.PI / 4)); // 每区 pi/4
        // Clamps to 7 in case rounding turns a tiny negative angle into exactly 2pi after the
        // shift, which would divide to 8.
        return Math.min(s, SECTORS - 1);
    }

    /** 从最小扇区中随机挑一个（打散对称方向）。 */
    private static int lowestSector(int[] counts, RandomSource rng) {
        // Example: counts {0,2,0,1,1,1,1,1} give min 0 and tieCount 2; a pick of 1 skips sector 0
        // and returns sector 2.
        int min = Integer.MAX_VALUE;
        for (int c : counts) min = Math.min(min, c);
        // 统计等于 min 的扇区数
        int tieCount = 0;
        for (int c : counts) if (c == min) tieCount++;
        // min comes from the array, so tieCount is at least 1 and the bound is positive.
        int pick = rng.nextInt(tieCount);
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] == min) {
                if (pick-- == 0) return i;
            }
        }
        return 0;
    }

    /** 在指定扇区中随机选一个点尝试生成。 */
    private boolean trySpawnInSector(ServerLevel level, Vec3 center, int sector, RandomSource rng) {
        int min = LootConfig.spawn.minSpawnDistance;
        int max = LootConfig.spawn.maxSpawnDistance;
        double sectorSize = Math.PI / 4;
        double angle = (sector + rng.nextDouble()) * sectorSize; // 扇区内随机角度
        // Distance is uniform between minSpawnDistance and maxSpawnDistance; with 16 and 48 a draw
        // of 0.5 gives 32 blocks before rounding to a column.
        double dist = min + rng.nextDouble() * (max - min);
        int x = (int) Math.round(center.x + Math.cos(angle) * dist);
        int z = (int) Math.round(center.z + Math.sin(angle) * dist);
        // The build floor is a y inside the world, so only the chunk of this column decides the
        // result.
        if (!level.isLoaded(new BlockPos(x, level.getMinBuildHeight(), z))) return false;

        // 取地表高度图位置，再判断它下方是否是水
        BlockPos surface = level.getHeightmapPos(
                Heightmap.Types.WORLD_SURFACE, new BlockPos(x, 0, z));
        // WORLD_SURFACE gives the position just above the highest non-air block, so waterTop is
        // the column's top block and must hold water, which rules out land.
        BlockPos waterTop = surface.below();
        if (!level.getFluidState(waterTop).is(FluidTags.WATER)) {
            RaftFishingMod.LOGGER.debug("[DropSpawner] fail: no water at ({},{},{}), surface.y={}",
                    x, waterTop.getY(), z, surface.getY());
            return false;
        }
        // surface 本身应该是空气（陆地会被排除）
        BlockState above = level.getBlockState(surface);
        if (!above.isAir()) {
            RaftFishingMod.LOGGER.debug("[DropSpawner] fail: block above not air at ({},{},{}): {}",
                    x, surface.getY(), z, above);
            return false;
        }

        // 深度检测
        if (LootConfig.spawn.requireDeepWater) {
            // Example: deepWaterDepth 3 requires the three blocks under waterTop to be water too,
            // so the column holds at least four water blocks; a depth of 0 or less checks nothing.
            for (int d = 1; d <= LootConfig.spawn.deepWaterDepth; d++) {
                if (!level.getFluidState(waterTop.below(d)).is(FluidTags.WATER)) {
                    return false;
                }
            }
        }

        // 碰撞检测：附近 3 格内已有漂浮物则放弃
        AABB nearby = new AABB(waterTop).inflate(3.0);
        // The water block grown by 3 each way is a 7x7x7 cube, so any drop within 3 blocks on any
        // axis stops the spawn.
        if (!level.getEntities(ModEntities.FLOATING_DROP.get(), nearby, e -> true).isEmpty()) return false;

        // 按权重选 drop
        LootConfig.DropEntry entry = LootConfig.pickRandomDrop(rng);
        // A null entry or an item id that resolves to air fails the try, which still uses up one
        // of the cycle's attempts.
        if (entry == null) return false;
        Item item = LootConfig.resolveItem(entry.item);
        if (item == Items.AIR) return false;
        int count = entry.rollCount(rng);
        ItemStack stack = new ItemStack(item, count);

        // Centered in the column, at the top face of the water block.
        double sx = waterTop.getX() + 0.5;
        double sy = waterTop.getY() + 1.0; // 水面上 1 格
        double sz = waterTop.getZ() + 0.5;

        FloatingDropEntity drop = FloatingDropEntity.create(level, sx, sy, sz, stack);
        drop.setLifetime(LootConfig.spawn.lifetimeTicks);
        // The spawn only counts toward its sector when addFreshEntity accepts the entity.
        return level.addFreshEntity(drop);
    }
}
