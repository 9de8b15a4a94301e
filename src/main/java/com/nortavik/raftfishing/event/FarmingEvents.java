/*
 * Stops crops and stems from being placed on fully dry farmland on the server, and tells the
 * placing player why. The handler filters in order: a server-side level, a crop or stem block,
 * farmland directly below, then a moisture value of zero.
 */
package com.nortavik.raftfishing.event;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class FarmingEvents {

    @SubscribeEvent
    public void onCropPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof Level level) || level.isClientSide()) return;

        BlockState placed = event.getPlacedBlock();
        if (!(placed.getBlock() instanceof CropBlock) && !(placed.getBlock() instanceof StemBlock)) return;

        BlockPos below = event.getPos().below();
        BlockState support = level.getBlockState(below);
        if (!(support.getBlock() instanceof FarmBlock)) return;

        int moisture = support.getValue(FarmBlock.MOISTURE);
        // Farmland moisture runs from 0 to 7, so only fully dry farmland cancels the placement,
        // and any level from 1 up allows it. The message goes to the action bar, and non-player
        // placers get none.
        if (moisture <= 0) {
            event.setCanceled(true);
            if (event.getEntity() instanceof Player player) {
                player.displayClientMessage(
                    Component.translatable("message.raftfishing.farmland_too_dry"),
                    true
                );
            }
        }
    }
}
