/*
 * Decides from chunk coordinates alone, through a fixed hash, whether a chunk holds an island and
 * what its radius and surface are; the result depends only on the coordinates, so nothing needs
 * storing. The same hashing feeds a smoothed value noise that getTemperature layers into a 0-to-1
 * value for biome choice. findProtectingIsland and findNearestIsland scan the 5x5 chunks around a
 * block through getIslandAt. packChunkPos and its unpack methods turn a chunk pair into the long
 * key used by saved island data.
 */
package com.nortavik.raftfishing.world;

import org.jetbrains.annotations.Nullable;

/**
 * 岛屿判定与保护半径。确定性噪声实现，无需玩家接近或维护任何索引/数据。
 */
public final class IslandLocator {

    /** 保护半径（格）。 */
    public static final int PROTECTION_RADIUS = 24;

    /**
     * 岛屿信息记录。
     * chunkX = centerX >> 4，chunkZ = centerZ >> 4。
     */
    public record IslandInfo(int centerX, int centerZ, int radius, boolean isSand) {
        /**
         * Centers are chunk*16+8, so the shift recovers the chunk even for negatives: chunk -1 has
         * center -8, and -8 >> 4 is -1.
         */
        public int chunkX() { return centerX >> 4; }
        public int chunkZ() { return centerZ >> 4; }
    }

    private IslandLocator() {}

    /**
     * fmix64 风格的 64-bit 混合。确定性，无 Math.random() / Mth.hash()。
     */
    private static long hash(long x, long z) {
        long h = x * 6364136223846793005L + z * 1442695040888963407L;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        h *= 0xc4ceb9fe1a85ec53L;
        h ^= h >>> 33;
        // hashToDouble shares the first steps but stops after one multiply, so the two functions
        // give different values for the same input.
        return h;
    }

    /**
     * 简单的 value noise（双线性插值 + smoothstep）。
     * @param x 块坐标 X
     * @param z 块坐标 Z
     * @param scale 噪声缩放（越大变化越缓）
     * @return [0, 1) 范围的噪声值
     */
    public static double smoothNoise(int x, int z, double scale) {
        // Example: x = -1 with scale 512 gives sx near -0.002; floor makes ix = -1 and fx near
        // 0.998, so negative coordinates use the cell to their left rather than sharing cell 0.
        double sx = x / scale;
        double sz = z / scale;

        int ix = (int) Math.floor(sx);
        int iz = (int) Math.floor(sz);
        double fx = sx - ix;
        double fz = sz - iz;

        // Smoothstep 插值
        fx = fx * fx * (3.0 - 2.0 * fx);
        fz = fz * fz * (3.0 - 2.0 * fz);

        // After smoothstep a fraction of 0.25 becomes 0.15625 and 0.5 stays 0.5, so the blend
        // flattens out at each lattice point.
        double v00 = hashToDouble(ix, iz);
        double v10 = hashToDouble(ix + 1, iz);
        double v01 = hashToDouble(ix, iz + 1);
        double v11 = hashToDouble(ix + 1, iz + 1);

        double v0 = v00 + (v10 - v00) * fx;
        double v1 = v01 + (v11 - v01) * fx;
        return v0 + (v1 - v0) * fz;
    }

    private static double hashToDouble(int x, int z) {
        long h = x * 6364136223846793005L + z * 1442695040888963407L;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        // Keeps the low 16 bits, 0 to 65535, divided by 65536, so every value lies in [0, 1).
        return (h & 0xFFFFL) / 65536.0;
    }

    /**
     * 获取温度值（0~1）。
     * 用于生物群系分布。
     */
    public static double getTemperature(int blockX, int blockZ) {
        // Weights 0.6, 0.3 and 0.1 sum to 1, so the result stays in [0, 1); the distinct offsets
        // make each octave read different lattice cells instead of a scaled copy of one pattern.
        double n = 0.0;
        n += smoothNoise(blockX + 500000, blockZ + 500000, 512.0) * 0.6;
        n += smoothNoise(blockX + 600000, blockZ + 600000, 256.0) * 0.3;
        n += smoothNoise(blockX + 700000, blockZ + 700000, 128.0) * 0.1;
        return n;
    }

    /**
     * 判断区块是否有岛。
     * hash 驱动的概率判定，无需玩家接近或数据索引。
     *
     * @return IslandInfo 或 null（无岛）
     */
    @Nullable
    public static IslandInfo getIslandAt(int chunkX, int chunkZ) {
        long h = hash(chunkX, chunkZ);
        // 1/12800 概率有岛
        if (Math.abs(h % 12800) != 0) {
            return null;
        }
        // 半径 5~16 格
        int radius = 5 + (int) (Math.abs((h >> 14) % 12));
        // surface type
        boolean isSand = ((h >> 26) & 1) == 0;
        // 岛心位于区块中心
        int centerX = chunkX * 16 + 8;
        int centerZ = chunkZ * 16 + 8;
        return new IslandInfo(centerX, centerZ, radius, isSand);
    }

    /**
     * 检查世界坐标是否在任何岛的 PROTECTION_RADIUS 内。
     * 检查 5x5 区块网格以捕获邻近的岛。
     *
     * @return 保护该位置的 IslandInfo，或 null
     */
    @Nullable
    public static IslandInfo findProtectingIsland(int blockX, int blockZ) {
        // Two chunks each way is enough: a block's distance along an axis to an island center
        // three chunks away is at least 40, beyond the 24-block radius.
        int chunkX = blockX >> 4;
        int chunkZ = blockZ >> 4;
        // Returns the first island in scan order that is within range, which need not be the
        // closest when several qualify.
        for (int dcx = -2; dcx <= 2; dcx++) {
            for (int dcz = -2; dcz <= 2; dcz++) {
                IslandInfo island = getIslandAt(chunkX + dcx, chunkZ + dcz);
                if (island != null) {
                    double dx = blockX - island.centerX();
                    double dz = blockZ - island.centerZ();
                    // 实际距离也要在 24 格内（不只是区块）
                    if (dx * dx + dz * dz <= PROTECTION_RADIUS * PROTECTION_RADIUS) {
                        return island;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 找到离给定方块位置最近的岛（不考虑半径）。
     * 检查 5x5 区块网格。
     *
     * @return 最近的 IslandInfo，或 null
     */
    @Nullable
    public static IslandInfo findNearestIsland(int blockX, int blockZ) {
        // Only the 5x5 chunks around the block are searched, so null means no island in that area;
        // on equal distances the first found is kept.
        int chunkX = blockX >> 4;
        int chunkZ = blockZ >> 4;
        IslandInfo nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (int dcx = -2; dcx <= 2; dcx++) {
            for (int dcz = -2; dcz <= 2; dcz++) {
                IslandInfo isl = getIslandAt(chunkX + dcx, chunkZ + dcz);
                if (isl != null) {
                    double dx = blockX - isl.centerX();
                    double dz = blockZ - isl.centerZ();
                    double d = dx * dx + dz * dz;
                    if (d < nearestDist) {
                        nearestDist = d;
                        nearest = isl;
                    }
                }
            }
        }
        return nearest;
    }

    /** 将 chunk 坐标对打包为单个 long 用于数据存储键。 */
    public static long packChunkPos(int chunkX, int chunkZ) {
        // The mask stops a negative chunkZ from sign-extending into the high half. Example: (-1,
        // 2) packs to all ones in the high 32 bits and 2 in the low bits, and the unpack methods
        // return -1 and 2.
        return ((long) chunkX) << 32 | (chunkZ & 0xFFFFFFFFL);
    }

    /** 解包 chunkX（高 32 位）。 */
    public static int unpackChunkX(long packed) {
        return (int) (packed >> 32);
    }

    /** 解包 chunkZ（低 32 位）。 */
    public static int unpackChunkZ(long packed) {
        return (int) packed;
    }
}
