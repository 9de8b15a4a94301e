package com.nortavik.raftfishing.block;

import com.nortavik.raftfishing.world.DriftCoreData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Anchor block for drop spawning: every placed core is recorded in DriftCoreData, and DropSpawner
 * fills the water around each recorded core with floating drops.
 */
public class DriftCoreBlock extends Block {

    public DriftCoreBlock(Properties properties) {
        super(properties);
    }

    /**
     * Runs on every placement, piston moves included, since movedByPiston is not checked, so a
     * pushed core is recorded again at its new spot.
     */
    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Only the server keeps the core list; a removed core is dropped by DropSpawner once it sees
        // the block gone, so there is no matching onRemove.
        if (level instanceof ServerLevel serverLevel) {
            DriftCoreData.get(serverLevel).addCore(pos);
        }
    }
}
