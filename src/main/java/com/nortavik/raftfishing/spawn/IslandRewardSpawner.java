/*
 * Places one reward chest near an island's center and puts one weighted pick from the chest-reward
 * config in its first slot. spawnChestReward tries random columns in a square around the center
 * until one has air over a solid block. It then places the configured chest block, or the vanilla
 * chest if that id is not a chest, and writes one rolled stack into slot 0. Nothing is placed when
 * the item list is empty or no column qualifies within the attempt limit.
 */
package com.nortavik.raftfishing.spawn;

import com.nortavik.raftfishing.config.LootConfig;
import com.nortavik.raftfishing.world.IslandLocator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class IslandRewardSpawner {
    private IslandRewardSpawner() {}

    public static void spawnChestReward(ServerLevel level, IslandLocator.IslandInfo island, RandomSource random) {
        LootConfig.ChestRewardSettings settings = LootConfig.chestReward;
        if (settings == null || settings.items == null || settings.items.isEmpty()) {
            return;
        }
        BlockPos chestPos = findChestPos(level, island, settings.radius, random);
        if (chestPos == null) {
            return;
        }
        // Any id that does not resolve to a ChestBlock falls back to the vanilla chest, so a
        // non-chest block is never placed here.
        Block chestBlock = BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse(settings.chestItem));
        if (!(chestBlock instanceof ChestBlock)) {
            chestBlock = Blocks.CHEST;
        }
        BlockState state = chestBlock.defaultBlockState();
        // UPDATE_ALL updates neighbours and sends the change to clients.
        level.setBlock(chestPos, state, Block.UPDATE_ALL);
        BlockEntity be = level.getBlockEntity(chestPos);
        // The chest stays in the world even when no reward is picked or the stack is empty; it is
        // then left empty.
        if (be instanceof ChestBlockEntity chest) {
            LootConfig.DropEntry entry = pickReward(random);
            if (entry == null) {
                return;
            }
            ItemStack stack = new ItemStack(LootConfig.resolveItem(entry.item), entry.rollCount(random));
            if (!stack.isEmpty()) {
                // setChanged marks the block entity so the new slot contents are saved.
                chest.setItem(0, stack);
                chest.setChanged();
            }
        }
    }

    /**
     * Weighted pick over chestReward.items with negative weights read as 0. Example: weights 3, 0,
     * 5 give total 8 and r in 0..7; r below 3 returns the first entry, r from 3 to 7 the third,
     * and the zero-weight entry is never chosen. A total of 0 returns null.
     */
    private static LootConfig.DropEntry pickReward(RandomSource random) {
        long total = 0;
        for (LootConfig.DropEntry entry : LootConfig.chestReward.items) {
            total += Math.max(0, entry.weight);
        }
        if (total <= 0) {
            return null;
        }
        long r = (long) (random.nextDouble() * total);
        long sum = 0;
        for (LootConfig.DropEntry entry : LootConfig.chestReward.items) {
            sum += Math.max(0, entry.weight);
            if (r < sum) {
                return entry;
            }
        }
        return LootConfig.chestReward.items.get(LootConfig.chestReward.items.size() - 1);
    }

    /**
     * Samples up to maxAttempts columns uniformly in a square of side 2*radius+1 around the island
     * center; radius must be 0 or more for nextInt to accept the bound. The sea-level y is
     * replaced per column by the heightmap.
     */
    private static BlockPos findChestPos(ServerLevel level, IslandLocator.IslandInfo island, int radius, RandomSource random) {
        BlockPos center = new BlockPos(island.centerX(), level.getSeaLevel(), island.centerZ());
        for (int attempt = 0; attempt < LootConfig.chestReward.maxAttempts; attempt++) {
            int dx = random.nextInt(radius * 2 + 1) - radius;
            int dz = random.nextInt(radius * 2 + 1) - radius;
            BlockPos pos = center.offset(dx, 0, dz);
            // MOTION_BLOCKING_NO_LEAVES gives the first y above the top motion-blocking non-leaf
            // block, so chests do not sit on leaves; the solid check below then rejects columns
            // topped by water.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());
            BlockPos placePos = new BlockPos(pos.getX(), y, pos.getZ());
            if (level.getBlockState(placePos).isAir() && level.getBlockState(placePos.below()).isSolid()) {
                return placePos;
            }
        }
        return null;
    }
}
