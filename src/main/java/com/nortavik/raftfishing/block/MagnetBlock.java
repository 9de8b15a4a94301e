package com.nortavik.raftfishing.block;

import com.nortavik.raftfishing.registry.ModBlockEntities;
import com.nortavik.raftfishing.world.IslandData;
import com.nortavik.raftfishing.world.IslandLocator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Magnet of one tier: placed near a protected island it starts a countdown of its tier's minutes
 * in its MagnetBlockEntity, after which the island loses protection.
 */
public class MagnetBlock extends Block implements EntityBlock {
    /** 60 seconds of 20 ticks. */
    private static final int TICKS_PER_MINUTE = 1200;

    /** 1 to 3; the block of each tier differs only in its countdown minutes. */
    private final int tier;
    /**
     * Countdown length of this tier; the timer runs minutes * 1200 ticks, so 5 minutes gives 6000.
     */
    private final int minutes;

    public MagnetBlock(Properties properties, int tier, int minutes) {
        super(properties);
        this.tier = tier;
        this.minutes = minutes;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MagnetBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide() || type != ModBlockEntities.MAGNET.get()) return null;
        // The type check above means be is always a MagnetBlockEntity here.
        return (lvl, pos, st, be) -> ((MagnetBlockEntity) be).serverTick();
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The island lookup and the saved progress live on the server only.
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Only x and z are used, so the magnet's height plays no part in finding the island.
        IslandLocator.IslandInfo island = IslandLocator.findNearestIsland(pos.getX(), pos.getZ());
        if (island == null) {
            if (placer instanceof Player player) {
                player.displayClientMessage(Component.translatable("message.raftfishing.no_island"), true);
            }
            return;
        }
        IslandData data = IslandData.get(serverLevel);
        // An island already unprotected has nothing left to count down.
        if (!data.isProtected(island.chunkX(), island.chunkZ())) return;
        if (level.getBlockEntity(pos) instanceof MagnetBlockEntity magnet) {
            // Progress is a fraction of the whole countdown, so it carries over between tiers of
            // different lengths. For example, progress 0.5 on a 6000-tick magnet leaves 3000
            // ticks.
            int total = minutes * TICKS_PER_MINUTE;
            // Saved progress is resumed, so a magnet broken and placed again keeps what it had done.
            int remaining = (int) Math.round(total * (1.0 - data.getProgress(island.chunkX(), island.chunkZ())));
            magnet.startTimer(remaining, total);
        }
    }
}
