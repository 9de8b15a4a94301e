/*
 * Changes farmland so that nearby water never keeps it moist and moisture drops more slowly
 * outside rain. Crops and stems on top are broken with drops once the farmland is dry or about to
 * dry.
 */
package com.nortavik.raftfishing.mixin;

import com.nortavik.raftfishing.config.LootConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FarmBlock.class)
public class FarmBlockMixin {

    @Inject(method = "isNearWater", at = @At("HEAD"), cancellable = true)
    private static void raftfishing$ignoreWaterSource(LevelReader level, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // Always answering false at HEAD means no water block, however close, counts as hydration.
        cir.setReturnValue(false);
    }

    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void raftfishing$slowDryAndDropCrops(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        // Returning without cancelling lets the vanilla tick run unchanged when rain falls on the
        // block above.
        if (level.isRainingAt(pos.above())) {
            return;
        }

        int moisture = state.getValue(FarmBlock.MOISTURE);
        if (moisture > 0) {
            // The delay is clamped to at least 1 because nextInt throws on a zero or negative
            // bound. With a multiplier of 4, the vanilla tick runs on about one in four random
            // ticks and the rest are cancelled.
            int delay = Math.max(1, LootConfig.farmland.dryDelayMultiplier);
            if (random.nextInt(delay) != 0) {
                ci.cancel();
                return;
            }

            // When moisture is 1, the vanilla tick about to run will take it to 0, so the crop is
            // dropped first.
            if (moisture - 1 <= 0) {
                raftfishing$dropCropAbove(level, pos);
            }
        } else {
            // Farmland that is already dry breaks its crop on every tick without rain, before the
            // vanilla logic runs.
            raftfishing$dropCropAbove(level, pos);
        }
    }

    private static void raftfishing$dropCropAbove(ServerLevel level, BlockPos pos) {
        BlockPos above = pos.above();
        BlockState crop = level.getBlockState(above);
        // Only crops, stems and attached stems are affected, and other plants stay. Passing true
        // to destroyBlock spawns their drops.
        if (crop.getBlock() instanceof CropBlock
                || crop.getBlock() instanceof StemBlock
                || crop.getBlock() instanceof AttachedStemBlock) {
            level.destroyBlock(above, true);
        }
    }
}
