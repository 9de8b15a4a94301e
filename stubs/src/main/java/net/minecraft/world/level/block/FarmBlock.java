// Stand-in for the game: farmland, wetted by nearby water or rain, drying to dirt; mixins hook its head.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.fml.loading.MixinHandlers;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class FarmBlock extends Block {
    public static final IntegerProperty MOISTURE = IntegerProperty.create("moisture", 0, 7);

    public FarmBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(MOISTURE, 0));
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        CallbackInfo ci = new CallbackInfo("randomTick", true);
        MixinHandlers.callHead(FarmBlock.class, "randomTick", ci, state, level, pos, random);
        if (ci.isCancelled()) return;
        int moisture = state.getValue(MOISTURE);
        if (isNearWater(level, pos) || level.isRainingAt(pos.above())) {
            // The game writes moisture 7 only when it is lower, and notifies with flag 2 rather
            // than UPDATE_ALL.
            level.setBlock(pos, state.setValue(MOISTURE, 7), Block.UPDATE_ALL);
        } else if (moisture > 0) {
            level.setBlock(pos, state.setValue(MOISTURE, moisture - 1), Block.UPDATE_ALL);
        } else {
            // Dry farmland here turns to dirt even with a crop above; the game keeps it while a
            // crop stands there.
            level.setBlock(pos, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    private static boolean isNearWater(LevelReader level, BlockPos pos) {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("isNearWater", true);
        MixinHandlers.callHead(FarmBlock.class, "isNearWater", cir, level, pos);
        if (cir.isCancelled()) return cir.getReturnValue();
        for (int dx = -4; dx <= 4; dx++) {
            for (int dy = 0; dy <= 1; dy++) {
                for (int dz = -4; dz <= 4; dz++) {
                    if (level.getFluidState(pos.offset(dx, dy, dz)).is(FluidTags.WATER)) return true;
                }
            }
        }
        return false;
    }
}
