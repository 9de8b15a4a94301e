// Stand-in for the game: heightmap kinds, each with the blocks it counts.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE(s -> !s.isAir()),
        /**
         * Solid here is just the collision flag from the block's properties; the game's tests use
         * blocksMotion.
         */
        MOTION_BLOCKING(s -> s.isSolid() || !s.getFluidState().isEmpty()),
        MOTION_BLOCKING_NO_LEAVES(s -> (s.isSolid() || !s.getFluidState().isEmpty()) && !(s.getBlock() instanceof LeavesBlock)),
        OCEAN_FLOOR(BlockState::isSolid),
        OCEAN_FLOOR_WG(BlockState::isSolid);

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) { this.counts = counts; }

        public Predicate<BlockState> isOpaque() { return counts; }
    }
}
