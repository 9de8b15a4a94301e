// Stand-in for the game: the blocks of one 16 x 16 chunk column.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess {
    private final ChunkPos pos;
    private final int minY, height;
    private final BlockState[] states;

    public ChunkAccess(ChunkPos pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.height = height;
        this.states = new BlockState[16 * 16 * height];
    }

    public ChunkPos getPos() { return pos; }

    private int index(BlockPos p) {
        int y = p.getY() - minY;
        return y < 0 || y >= height ? -1 : (y * 16 + (p.getZ() & 15)) * 16 + (p.getX() & 15);
    }

    public BlockState getBlockState(BlockPos p) {
        int i = index(p);
        // Outside the height this gives plain air, where the game's chunks give void air.
        return i < 0 || states[i] == null ? Blocks.AIR.defaultBlockState() : states[i];
    }

    /** Returns the state that was there before. */
    public BlockState setBlockState(BlockPos p, BlockState state, boolean isMoving) {
        BlockState old = getBlockState(p);
        int i = index(p);
        if (i >= 0) states[i] = state;
        return old;
    }
}
