/*
 * Generates an all-ocean world: each chunk's terrain is written directly by fillFromNoise, with no
 * vanilla noise, carving, surface or biome-decoration steps. For every column, a layered noise
 * floor is compared with the highest island surface from IslandLocator. The column is then filled
 * either as island ground or as open sea, with temperature-banded seabed blocks and plants. A
 * second pass over the finished 16 by 16 grid plants small oak trees on grassy island tops.
 * Randomness comes from the stateless quickHash and IslandLocator.smoothNoise, keyed by world
 * coordinates with per-feature offsets, so a column comes out the same whatever order chunks are
 * generated in.
 */
package com.nortavik.raftfishing.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SeaPickleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * 海洋区块生成器 —— 不继承 NoiseBasedChunkGenerator，绕过噪声系统。
 * 
 * 地形由多尺度平滑噪声生成 + IslandLocator 岛屿叠加。
 */
public class OceanChunkGenerator extends ChunkGenerator {

    /**
     * The codec stores only the biome source, and the constructor takes only that. Every other
     * setting is a compile-time constant of this class.
     */
    public static final MapCodec<OceanChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    BiomeSource.CODEC.fieldOf("biome_source").forGetter(ChunkGenerator::getBiomeSource)
            ).apply(instance, OceanChunkGenerator::new)
    );

    // 固定高度范围
    private static final int MIN_Y = -64;
    /**
     * MIN_Y plus GEN_DEPTH puts the exclusive top at y 320. getBaseColumn sizes its state array
     * with this value, indexed by y minus MIN_Y.
     */
    private static final int GEN_DEPTH = 384;  // -64 ~ 319
    /**
     * The water fill runs up to and including this y. Island heights are measured from it: 65 is
     * the flat top, and 63 is the shoreline.
     */
    public static final int SEA_LEVEL = 63;

    // 海底基准高度
    private static final int BASE_OCEAN_FLOOR = 35;

    // 珊瑚方块
    private static final BlockState[] CORAL_BLOCKS = {
        Blocks.BRAIN_CORAL_BLOCK.defaultBlockState(),
        Blocks.BUBBLE_CORAL_BLOCK.defaultBlockState(),
        Blocks.FIRE_CORAL_BLOCK.defaultBlockState(),
        Blocks.HORN_CORAL_BLOCK.defaultBlockState(),
        Blocks.TUBE_CORAL_BLOCK.defaultBlockState(),
    };

    // 珊瑚 (非死亡版)
    private static final BlockState[] CORALS = {
        Blocks.BRAIN_CORAL.defaultBlockState(),
        Blocks.BUBBLE_CORAL.defaultBlockState(),
        Blocks.FIRE_CORAL.defaultBlockState(),
        Blocks.HORN_CORAL.defaultBlockState(),
        Blocks.TUBE_CORAL.defaultBlockState(),
    };

    // 珊瑚扇
    private static final BlockState[] CORAL_FANS = {
        Blocks.BRAIN_CORAL_FAN.defaultBlockState(),
        Blocks.BUBBLE_CORAL_FAN.defaultBlockState(),
        Blocks.FIRE_CORAL_FAN.defaultBlockState(),
        Blocks.HORN_CORAL_FAN.defaultBlockState(),
        Blocks.TUBE_CORAL_FAN.defaultBlockState(),
    };


    /**
     * The biome source is passed straight to ChunkGenerator. Nothing here reads it back except the
     * codec getter.
     */
    public OceanChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    // ===== 固定高度范围 =====

    @Override
    public int getGenDepth() {
        // Together with getMinY, this fixes the world's vertical range regardless of the dimension
        // type's own settings.
        return GEN_DEPTH;
    }

    @Override
    public int getSeaLevel() {
        return SEA_LEVEL;
    }

    @Override
    public int getMinY() {
        return MIN_Y;
    }

    // ===== 禁用原版生成 =====

    @Override
    public void applyCarvers(WorldGenRegion region, long seed, RandomState randomState,
                             BiomeManager biomeManager, StructureManager structureManager,
                             ChunkAccess chunk, GenerationStep.Carving carving) {
        // 不使用原版雕刻 (溶洞等)
    }

    @Override
    public void buildSurface(WorldGenRegion region, StructureManager structureManager,
                             RandomState randomState, ChunkAccess chunk) {
        // fillFromNoise 已直接处理所有地表方块 (海底/岛屿/珊瑚/水草)
    }

    // ===== 噪声系统 =====

    /** Smooth-noise shortcut */
    private static double sn(int x, int z, double scale) {
        // Every noise lookup in this class goes through here. Callers add large coordinate offsets
        // such as 10000 or 400000 so that each use samples a different region of the same field.
        return IslandLocator.smoothNoise(x, z, scale);
    }

    /** 海底高度 (多尺度平滑噪声叠加) */
    private int getOceanFloorHeight(int wx, int wz) {
        // 四个尺度叠加: 80/40/20/10, 振幅 12/6/3/1.5
        double n = sn(wx, wz, 80) * 12.0
                 + sn(wx + 10000, wz + 10000, 40) * 6.0
                 + sn(wx + 20000, wz + 20000, 20) * 3.0
                 + sn(wx + 30000, wz + 30000, 10) * 1.5;
        // The noise sum is truncated toward zero. For example, if every sample returned 0.5, n = 6
        // + 3 + 1.5 + 0.75 = 11.25, and the floor would be 35 + 11 = 46.
        return BASE_OCEAN_FLOOR + (int)n;
    }

    /** 快速哈希 (无状态) */
    private static long quickHash(long x, long z) {
        // Both coordinates are shifted by 50000 and spread with two large odd multipliers. The
        // shift and multiply steps that follow fold high bits into the low bits, which matters
        // because callers keep only the remainder modulo 100 or 10000.
        long h = (x + 50000L) * 6364136223846793005L + (z + 50000L) * 1442695040888963407L;
        h ^= h >>> 33;
        h *= -49064778989728563L;
        h ^= h >>> 33;
        return h;
    }

    /** 岛屿表面高度 (考虑岛形噪声); 超出影响范围时返回 Integer.MIN_VALUE */
    private int computeIslandSurface(int wx, int wz, IslandLocator.IslandInfo island) {
        double dx = wx - island.centerX();
        double dz = wz - island.centerZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double angle = Math.atan2(dz, dx);

        // The shape sample lies on a fixed 80-block circle in the direction of the column. All
        // points along one ray from the center therefore share the same effective radius, which
        // gives the island a lobed outline rather than a circle.
        int sx = island.centerX() + (int)(Math.cos(angle) * 80);
        int sz = island.centerZ() + (int)(Math.sin(angle) * 80);
        double shapeNoise = sn(sx, sz, 25);

        // 有效半径: 原半径的 75%~125%, 由岛形噪声决定
        double effRadius = island.radius() * (0.75 + shapeNoise * 0.5);
        // 水下斜坡延伸为有效半径的 1.75 倍
        // 即总影响范围为 1 + 1.75 = 2.75 倍有效半径
        double underwaterExtent = effRadius * (1.25 + 0.5);
        // Worked case: radius 20 with shapeNoise 0.5 gives effRadius 20, underwaterExtent 35 and
        // maxDist 55, so columns more than 55 blocks away return the sentinel.
        double maxDist = effRadius + underwaterExtent;
        if (dist > maxDist) return Integer.MIN_VALUE;  // 2.75 半径开外 完全不可见

        // With the same effRadius of 20, flatRadius is 4. Below an effRadius of 10, the minimum of
        // 2 takes over.
        double flatRadius = Math.max(2, effRadius * 0.20);  // 中心平顶半径: 有效半径的 20%, 至少 2 格
        final int peakY = SEA_LEVEL + 2;  // 岛顶比海平面高 2 格

        // 平顶区域直接返回岛顶高度
        if (dist <= flatRadius) return peakY;

        // Distances up to the shoreline take the land branch, and everything beyond it takes the
        // underwater slope.
        double t = dist / effRadius;  // 相对有效半径的归一化距离, 1 为岸线

        if (t <= 1.0) {
            // 平顶到岸线的过渡
            double adjT = (dist - flatRadius) / (effRadius - flatRadius);  // 平顶边缘→ 岸线 0 to 1
            // profile 从 1 平滑降到 0
            double s = 1.0 - adjT * adjT;
            double profile = s * s;
            // 凹凸噪声在平顶边缘为零, 向外 3 格内逐渐增强, 并随 profile 减弱
            double noiseBlend = Math.min(1.0, (dist - flatRadius) / 3.0);
            // The terrain wobble is multiplied by both profile and noiseBlend. It is therefore
            // zero at the flat-top edge and fades again as profile reaches 0 at the shore. Example
            // with effRadius 20 and dist 12: adjT 0.5, s 0.75, profile about 0.56, giving roughly
            // 63 + 1.1 = 64 before the wobble.
            double terrain = ((sn(wx + 400000, wz + 400000, 14) - 0.5) * 0.8
                           + (sn(wx + 410000, wz + 410000, 7) - 0.5) * 0.4)
                           * profile * noiseBlend;
            // 高度从平顶 65 过渡到岸线 63
            return (int)(SEA_LEVEL + profile * 2 + terrain);
        }

        // 岸线以外: 水下斜坡向海底下降, 最深 28 格
        double over = (dist - effRadius) / underwaterExtent;
        // The cone is 0 at the shore and 1 at maxDist, so the depth reaches 28 and the surface
        // reaches 63 − 28 = 35, the base floor height. The noise term also fades to 0 there.
        // Example: dist 30 with effRadius 20 gives over ≈ 0.29, cone ≈ 0.49 and depth ≈ 13.7, so y
        // is about 49 minus noise.
        double cone = 1.0 - (1 - over) * (1 - over);
        double depth = cone * 28;
        double noise = sn(wx + 400000, wz + 400000, 10) * 2 * (1 - over);
        return (int)(SEA_LEVEL - depth - noise);
    }

    // ===== 核心生成 =====

    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(
            Blender blender, RandomState randomState,
            StructureManager structureManager, ChunkAccess chunk) {

        int chunkX = chunk.getPos().x;
        int chunkZ = chunk.getPos().z;
        // These are the world block coordinates of the chunk's corner. Local column (lx, lz) maps
        // to (startX + lx, startZ + lz).
        int startX = chunkX * 16;
        int startZ = chunkZ * 16;

        // 收集附近岛屿 (chunk +- 2)
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        List<IslandLocator.IslandInfo> nearby = new ArrayList<>();
        // This scans a 5 by 5 window of chunk positions. An island whose chunk lies outside the
        // window is never evaluated here, so none of its slope can appear in this chunk.
        for (int dcx = -2; dcx <= 2; dcx++) {
            for (int dcz = -2; dcz <= 2; dcz++) {
                IslandLocator.IslandInfo isl = IslandLocator.getIslandAt(chunkX + dcx, chunkZ + dcz);
                if (isl != null) nearby.add(isl);
            }
        }

        // 预计算 16x16 岛屿地表高度+覆盖岛屿数据 (避免重复计算)
        int[][] surfaceY = new int[16][16];
        // This records which island won each column. The tree pass reads it later to skip open sea
        // and sand islands without recomputing the surfaces.
        IslandLocator.IslandInfo[][] coverIsland = new IslandLocator.IslandInfo[16][16];

        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int wx = startX + lx;
                int wz = startZ + lz;

                // 选取该列最高的岛屿表面
                int bestY = Integer.MIN_VALUE;
                IslandLocator.IslandInfo bestIsl = null;
                // Columns outside every island's reach keep Integer.MIN_VALUE and a null island.
                // Where slopes overlap, the higher surface wins, so neighbouring islands merge
                // instead of cutting into each other.
                for (IslandLocator.IslandInfo isl : nearby) {
                    int sy = computeIslandSurface(wx, wz, isl);
                    if (sy > bestY) { bestY = sy; bestIsl = isl; }
                }
                surfaceY[lx][lz] = bestY;
                coverIsland[lx][lz] = bestIsl;
                // This is computed for every column, even land. An island surface only counts
                // where it rises above this floor.
                int floorY = getOceanFloorHeight(wx, wz);
                // 海底高度限制在 -58 ~ 58
                floorY = Math.max(-58, Math.min(floorY, 58));

                // 基岩
                for (int y = MIN_Y; y < MIN_Y + 5; y++) {
                    // The five bedrock layers are y −64 through −60. The lower floor clamp of −58
                    // keeps at least one stone layer, y −59, between them and the seabed.
                    pos.set(wx, y, wz);
                    chunk.setBlockState(pos, Blocks.BEDROCK.defaultBlockState(), false);
                }

                // 石头
                for (int y = MIN_Y + 5; y < floorY; y++) {
                    // Solid rock ends just below floorY. Both column fillers start writing at
                    // floorY, so no layer is written twice.
                    pos.set(wx, y, wz);
                    chunk.setBlockState(pos, y < -32
                        ? Blocks.DEEPSLATE.defaultBlockState()
                        : Blocks.STONE.defaultBlockState(), false);
                }

                // 岛屿表面高于海底时按岛屿柱填充
                boolean isLand = bestIsl != null && bestY > floorY;

                // Because the floor is clamped to at most 58, any island surface of 59 or more
                // always counts as land. This includes every grass-topped column at 65.
                if (isLand) {
                    fillIslandColumn(chunk, pos, wx, wz, floorY, bestY, bestIsl);
                } else {
                    fillOceanColumn(chunk, pos, wx, wz, floorY);
                }
            }
        }

        // 树木单独一轮 (需要已经填好的地形)
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                IslandLocator.IslandInfo isl = coverIsland[lx][lz];
                if (isl != null) {
                    int sy = surfaceY[lx][lz];
                    // This matches the grass condition in fillIslandColumn, so a tree only stands
                    // on a column whose top block was set to grass.
                    if (sy >= SEA_LEVEL + 2 && !isl.isSand()) {
                        long th = quickHash(startX + lx, startZ + lz);
                        // The hash remainder lies in −9999..9999 and its absolute value is tested
                        // against 5, so roughly 5 in every 10000 qualifying columns get a tree.
                        if (Math.abs(th % 10000) < 5) {
                            placeTree(chunk, startX + lx, sy + 1, startZ + lz, lx, lz);
                        }
                    }
                }
            }
        }

        // All work is done on the calling thread, and the future is returned already complete.
        return CompletableFuture.completedFuture(chunk);
    }

    /** 岛屿柱: 海底→岛屿表面→水面填充 */
    private void fillIslandColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                   int wx, int wz, int floorY, int iSurfY,
                                   IslandLocator.IslandInfo island) {
        boolean sand = island.isSand();
        // A surface of 64 or lower is treated as beach, so even a dirt island gets sand up to its
        // rim.
        boolean beach = iSurfY <= 64;

        // 从海底向上填充到岛屿表面或海平面 (取较高者)
        int topY = Math.max(iSurfY, SEA_LEVEL);
        // Writing starts at floorY, right above the stone laid in fillFromNoise. Example for a
        // dirt island with surface 65: grass at 65, dirt at 62–64 and stone below. For a submerged
        // slope with surface 50, stone and sand end at 50 and water fills 51–63.
        for (int y = floorY; y <= topY; y++) {
            pos.set(wx, y, wz);
            if (y <= iSurfY) {
                if (y == iSurfY && iSurfY >= SEA_LEVEL + 2 && !sand) {
                    chunk.setBlockState(pos, Blocks.GRASS_BLOCK.defaultBlockState(), false);
                } else if (y > iSurfY - 4) {
                    chunk.setBlockState(pos, (sand || beach) ? Blocks.SAND.defaultBlockState() : Blocks.DIRT.defaultBlockState(), false);
                } else {
                    // y <= iSurfY - 4: stone below the top soil/sand layers
                    chunk.setBlockState(pos, Blocks.STONE.defaultBlockState(), false);
                }
            } else {
                // y > iSurfY: water above island (up to sea level)
                chunk.setBlockState(pos, Blocks.WATER.defaultBlockState(), false);
            }
        }
    }

    /** 海洋柱: 填充水 + 海底方块 + 水草/珊瑚 */
    private void fillOceanColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                  int wx, int wz, int floorY) {
        double temp = IslandLocator.getTemperature(wx, wz);
        // The temperature is read once per column and reused for both the seabed block and the
        // feature band below.
        BlockState seafloor = getSeafloorBlock(wx, wz, temp);

        // 海底铺 3 层海底方块, 其上到海平面填水
        for (int y = floorY; y < floorY + 3; y++) {
            pos.set(wx, y, wz);
            chunk.setBlockState(pos, seafloor, false);
        }
        // Water fills from just above the three seabed layers up to y 63 inclusive. With the floor
        // clamped at 58, at least three water blocks remain.
        for (int y = floorY + 3; y <= SEA_LEVEL; y++) {
            pos.set(wx, y, wz);
            chunk.setBlockState(pos, Blocks.WATER.defaultBlockState(), false);
        }

        // 特征
        int surfY = floorY + 3;
        // surfY is the first water block, so every feature is placed in water resting on the
        // seabed. The bands are checked from warmest down; for example, 0.6 falls into the
        // lukewarm branch.
        if (temp >= 0.75) placeWarmFeatures(chunk, pos, wx, wz, surfY);
        else if (temp >= 0.55) placeLukewarmFeatures(chunk, pos, wx, wz, surfY);
        else if (temp >= 0.30) placeNormalFeatures(chunk, pos, wx, wz, surfY);
        else if (temp >= 0.15) placeColdFeatures(chunk, pos, wx, wz, surfY);
        // 超寒带 (temp < 0.15): 无特征
    }

    private BlockState getSeafloorBlock(int wx, int wz, double temp) {
        if (temp >= 0.75) return Blocks.SAND.defaultBlockState();
        // One noise sample decides the mix for the cold bands and for the shared lukewarm and
        // normal ranges. Example: temp 0.2 with n 0.4 gives clay, while temp 0.5 with the same n
        // gives sand.
        double n = sn(wx + 50000, wz + 50000, 30);
        if (temp < 0.15) return n < 0.5 ? Blocks.GRAVEL.defaultBlockState() : Blocks.STONE.defaultBlockState();
        if (temp < 0.30) {
            if (n < 0.35) return Blocks.GRAVEL.defaultBlockState();
            if (n < 0.45) return Blocks.CLAY.defaultBlockState();
            return Blocks.SAND.defaultBlockState();
        }
        if (n < 0.25) return Blocks.GRAVEL.defaultBlockState();
        if (n < 0.35) return Blocks.CLAY.defaultBlockState();
        return Blocks.SAND.defaultBlockState();
    }

    private void placeWarmFeatures(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                    int wx, int wz, int sy) {
        // The remainder modulo 100 has a magnitude in 0..99. Below 40 means about 40% of reef
        // columns start a coral block, and the non-reef fallback further down uses below 10 for
        // seagrass.
        long ch = quickHash(wx + 200000, wz + 200000);
        double reef = sn(wx + 210000, wz + 210000, 16);
        if (reef > 0.50 && Math.abs(ch % 100) < 40) {
            int idx = (int)(Math.abs(ch >> 8) % 5);
            pos.set(wx, sy, wz);
            chunk.setBlockState(pos, CORAL_BLOCKS[idx], false);
            long top = quickHash(wx + 220000, wz + 220000);
            // tc values 0–3 add a coral, 4–5 a fan, 6–7 a stack of one to four sea pickles, and
            // 8–9 leave the block bare.
            int tc = (int)(Math.abs(top) % 10);
            if (tc < 4) {
                pos.set(wx, sy + 1, wz);
                chunk.setBlockState(pos, CORALS[(int)(Math.abs(top >> 4) % 5)], false);
            } else if (tc < 6) {
                pos.set(wx, sy + 1, wz);
                chunk.setBlockState(pos, CORAL_FANS[(int)(Math.abs(top >> 4) % 5)], false);
            } else if (tc < 8) {
                pos.set(wx, sy + 1, wz);
                int cnt = 1 + (int)(Math.abs(top >> 8) % 4);
                chunk.setBlockState(pos,
                    Blocks.SEA_PICKLE.defaultBlockState().setValue(SeaPickleBlock.PICKLES, cnt), false);
            }
        } else if (Math.abs(ch % 100) < 10) {
            pos.set(wx, sy, wz);
            chunk.setBlockState(pos, Blocks.SEAGRASS.defaultBlockState(), false);
        }
    }

    private void placeLukewarmFeatures(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                        int wx, int wz, int sy) {
        // Remainders 0–14 give seagrass. Remainders 15–17 give a coral block, but only where the
        // separate reef noise is above 0.65.
        long sh = quickHash(wx + 300000, wz + 300000);
        if (Math.abs(sh % 100) < 15) {
            pos.set(wx, sy, wz);
            chunk.setBlockState(pos, Blocks.SEAGRASS.defaultBlockState(), false);
        } else if (Math.abs(sh % 100) < 18 && sn(wx + 310000, wz + 310000, 20) > 0.65) {
            pos.set(wx, sy, wz);
            chunk.setBlockState(pos, CORAL_BLOCKS[(int)(Math.abs(sh >> 8) % 5)], false);
        }
    }

    private void placeNormalFeatures(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                      int wx, int wz, int sy) {
        // Requiring sy below 60 keeps the height modulus, SEA_LEVEL − sy − 2, at least 2.
        if (sn(wx + 70000, wz + 70000, 25) > 0.70 && sy < SEA_LEVEL - 3) {
            long kh = quickHash(wx + 90000, wz + 90000);
            if (Math.abs(kh % 100) < 15) {
                // Example with sy 50: the modulus is 11, so h falls between 2 and 12, and the cap
                // of 12 holds the kelp tip at y 62, one block below the surface.
                int h = Math.min(2 + (int)(Math.abs(kh >> 8) % (SEA_LEVEL - sy - 2)), SEA_LEVEL - sy - 1);
                for (int ky = 0; ky < h; ky++) {
                    pos.set(wx, sy + ky, wz);
                    chunk.setBlockState(pos, Blocks.KELP_PLANT.defaultBlockState(), false);
                }
                pos.set(wx, sy + h, wz);
                chunk.setBlockState(pos, Blocks.KELP.defaultBlockState(), false);
            }
        }
        // This check is independent of the kelp branch above. Its seagrass may overwrite the kelp
        // block at sy.
        if (sn(wx + 80000, wz + 80000, 20) > 0.60) {
            long sh = quickHash(wx + 100000, wz + 100000);
            if (Math.abs(sh % 100) < 20) {
                pos.set(wx, sy, wz);
                chunk.setBlockState(pos, Blocks.SEAGRASS.defaultBlockState(), false);
            }
        }
    }

    private void placeColdFeatures(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                    int wx, int wz, int sy) {
        if (sn(wx + 70000, wz + 70000, 30) > 0.75 && sy < SEA_LEVEL - 3) {
            long kh = quickHash(wx + 90000, wz + 90000);
            if (Math.abs(kh % 100) < 10) {
                // Same scheme as normal kelp but shorter. The modulus is at least 1, and the tip
                // stays at y 61 or lower.
                int h = Math.min(1 + (int)(Math.abs(kh >> 8) % (SEA_LEVEL - sy - 3)), SEA_LEVEL - sy - 2);
                for (int ky = 0; ky < h; ky++) {
                    pos.set(wx, sy + ky, wz);
                    chunk.setBlockState(pos, Blocks.KELP_PLANT.defaultBlockState(), false);
                }
                pos.set(wx, sy + h, wz);
                chunk.setBlockState(pos, Blocks.KELP.defaultBlockState(), false);
            }
        }
    }

    private void placeTree(ChunkAccess chunk, int wx, int baseY, int wz, int lx, int lz) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // The leaves are marked persistent so they do not decay.
        BlockState leaves = Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.PERSISTENT, true);
        // The trunk is four logs, from baseY to baseY + 3. baseY is one above the grass block.
        for (int y = 0; y < 4; y++) {
            p.set(wx, baseY + y, wz);
            chunk.setBlockState(p, Blocks.OAK_LOG.defaultBlockState(), false);
        }
        for (int dy = 2; dy <= 3; dy++) {
            for (int ddx = -2; ddx <= 2; ddx++) {
                for (int ddz = -2; ddz <= 2; ddz++) {
                    // Each of the two canopy layers, at baseY + 2 and baseY + 3, is a 5 by 5
                    // square without its corners or its center. That leaves 20 leaves per layer
                    // around the trunk.
                    if (Math.abs(ddx) == 2 && Math.abs(ddz) == 2) continue;
                    if (ddx == 0 && ddz == 0) continue;
                    int tlx = lx + ddx, tlz = lz + ddz;
                    // Leaves are only written into columns of this chunk. A tree near a chunk edge
                    // therefore gets its canopy cut off at the boundary.
                    if (tlx >= 0 && tlx < 16 && tlz >= 0 && tlz < 16) {
                        p.set(wx + ddx, baseY + dy, wz + ddz);
                        chunk.setBlockState(p, leaves, false);
                    }
                }
            }
        }
        // The top layer at baseY + 4 is a plus shape of five leaves, including the block directly
        // above the trunk.
        for (int ddx = -1; ddx <= 1; ddx++) {
            for (int ddz = -1; ddz <= 1; ddz++) {
                if (Math.abs(ddx) == 1 && Math.abs(ddz) == 1) continue;
                int tlx = lx + ddx, tlz = lz + ddz;
                if (tlx >= 0 && tlx < 16 && tlz >= 0 && tlz < 16) {
                    p.set(wx + ddx, baseY + 4, wz + ddz);
                    chunk.setBlockState(p, leaves, false);
                }
            }
        }
    }

    // ===== Height queries =====

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level,
                             RandomState randomState) {
        // 按高度图类型返回对应高度
        if (type == Heightmap.Types.OCEAN_FLOOR || type == Heightmap.Types.OCEAN_FLOOR_WG) {
            // This returns the first block above the three seabed layers, computed from the floor
            // noise alone, without the island overlay or the −58..58 clamp.
            return getOceanFloorHeight(x, z) + 3;
        }
        // 其他类型统一返回海平面+1
        return SEA_LEVEL + 1;
    }

    @Override
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        // The column is built with the same layer rules as fillOceanColumn, but always uses sand
        // for the seabed. It is also unclamped and has no islands or features.
        int floorY = getOceanFloorHeight(x, z);
        BlockState[] states = new BlockState[GEN_DEPTH];
        // Every slot above y 63 stays air, because the loop only overwrites the lower ranges.
        Arrays.fill(states, Blocks.AIR.defaultBlockState());
        for (int i = 0; i < GEN_DEPTH; i++) {
            int y = MIN_Y + i;
            if (y < MIN_Y + 5) states[i] = Blocks.BEDROCK.defaultBlockState();
            else if (y < floorY) states[i] = y < -32 ? Blocks.DEEPSLATE.defaultBlockState() : Blocks.STONE.defaultBlockState();
            else if (y < floorY + 3) states[i] = Blocks.SAND.defaultBlockState();
            else if (y <= SEA_LEVEL) states[i] = Blocks.WATER.defaultBlockState();
        }
        // The array index is y − MIN_Y, so states[0] holds y −64.
        return new NoiseColumn(MIN_Y, states);
    }

    // ===== 杂项 =====

    @Override
    public void addDebugScreenInfo(List<String> list, RandomState randomState, BlockPos pos) {
        // This single fixed line is added to the debug screen in place of any noise readings.
        list.add("RaftFishing Ocean World");
    }

    // 不使用原版 biome 装饰
    @Override
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        // 装饰在 fillFromNoise 中已全部完成, 不需要原版 biome decoration
    }

    @Override
    public void spawnOriginalMobs(WorldGenRegion region) {
        // 不使用原版 mob spawn
    }
}
