// Stand-in for the game: block behaviour the mod overrides, and block properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Only the properties that change how a block behaves here are kept: collision, water, replaceable, air. */
    public static class Properties {
        boolean hasCollision = true, liquid, replaceable, air;

        public static Properties of() { return new Properties(); }

        /**
         * These setters are ignored here: no colour, hardness, sound, light or tool rule is kept,
         * unlike the game.
         */
        public Properties mapColor(MapColor color) { return this; }
        public Properties strength(float strength) { return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        /** Holds water, as water itself and water plants do. */
        public Properties liquid() {
            // Here this flag alone gives the block a water fluid state; the game takes fluid state
            // from the block, not its properties.
            liquid = true;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties air() {
            air = true;
            // In the game air() sets only the air flag; here it also drops collision and makes the
            // block replaceable.
            return noCollission().replaceable();
        }
    }
}
