/*
 * Ties the collector block to its block entity. newBlockEntity gives each placed block its own
 * DropCollectorBlockEntity. getTicker hands the server that entity's static serverTick.
 * useWithoutItem opens the entity as a menu. On the client there is no ticker and use only reports
 * SUCCESS, while the server opens the menu and returns CONSUME.
 */
package com.nortavik.raftfishing.block;

import com.nortavik.raftfishing.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Block of the drop collector: holds a DropCollectorBlockEntity, ticks it on the server, and opens
 * its inventory when used with an empty hand.
 */
public class DropCollectorBlock extends Block implements EntityBlock {

    public DropCollectorBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // One entity per placed block, built from the block's own position and state.
        return new DropCollectorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Collection runs on the server only; the client just shows the block.
        if (level.isClientSide() || type != ModBlockEntities.DROP_COLLECTOR.get()) return null;
        // The method reference is typed for the collector entity and then cast to T. The type
        // check above limits this branch to the collector's own entity type, which is why the
        // unchecked cast is accepted.
        return (BlockEntityTicker<T>) (BlockEntityTicker<DropCollectorBlockEntity>) DropCollectorBlockEntity::serverTick;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // The client opens nothing itself; the menu is opened on the server and reaches the client
        // from there.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // If the entity at pos is missing or of another kind, no menu opens, but the server still
        // returns CONSUME.
        if (level.getBlockEntity(pos) instanceof DropCollectorBlockEntity collector) {
            player.openMenu(collector);
        }
        return InteractionResult.CONSUME;
    }
}
