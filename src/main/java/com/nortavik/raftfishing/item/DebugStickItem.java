/*
 * Handles right-clicks with the debug stick. On the server, it finds the island nearest the
 * clicked block, flips that island's protection in the saved island data, and clears the island's
 * progress. It then sends the updated unprotected set to every player in the same level. The
 * client side only reports success, so all state is changed on the server and reaches clients only
 * through the sync payload.
 */
package com.nortavik.raftfishing.item;

import com.nortavik.raftfishing.network.IslandSyncPayload;
import com.nortavik.raftfishing.world.IslandData;
import com.nortavik.raftfishing.world.IslandLocator;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Debug stick: right-click a block to toggle the protection state of the nearest island.
 * Clicking again toggles it back.
 */
public class DebugStickItem extends Item {

    public DebugStickItem(Properties props) { super(props); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Clients report SUCCESS without acting, and the toggle and sync run only in the server
        // call. That is also what makes the ServerLevel cast below valid.
        if (context.getLevel().isClientSide()) return InteractionResult.SUCCESS;
        // Without a player there is no one to message, so the use is passed on and nothing
        // changes.
        if (context.getPlayer() == null) return InteractionResult.PASS;

        BlockPos pos = context.getClickedPos();
        int bx = pos.getX(), bz = pos.getZ();

        // Look up island info
        IslandLocator.IslandInfo island = IslandLocator.findNearestIsland(bx, bz);
        // The overlay flag true sends the message to the action bar, and FAIL leaves all island
        // data unchanged.
        if (island == null) {
            context.getPlayer().displayClientMessage(
                    Component.translatable("message.raftfishing.no_island"), true);
            return InteractionResult.FAIL;
        }

        ServerLevel serverLevel = (ServerLevel) context.getLevel();
        IslandData data = IslandData.get(serverLevel);

        boolean wasProtected = data.isProtected(island.chunkX(), island.chunkZ());

        // Progress is cleared in both branches, so toggling protection off and back on starts the
        // island's progress from scratch.
        if (wasProtected) {
            // Toggle OFF protection
            data.removeProtection(island.chunkX(), island.chunkZ());
            data.clearProgress(island.chunkX(), island.chunkZ());
            context.getPlayer().displayClientMessage(
                    Component.translatable("message.raftfishing.protection_off"), true);
        } else {
            // Toggle ON protection
            data.restoreProtection(island.chunkX(), island.chunkZ());
            data.clearProgress(island.chunkX(), island.chunkZ());
            context.getPlayer().displayClientMessage(
                    Component.translatable("message.raftfishing.protection_on"), true);
        }

        // Sync to all clients
        IslandSyncPayload payload = new IslandSyncPayload(data.getUnprotectedSet());
        // The payload is built after the change, so it carries the new state. Only players in this
        // level receive it, because the loop walks serverLevel.players().
        for (ServerPlayer p : serverLevel.players()) {
            PacketDistributor.sendToPlayer(p, payload);
        }

        return InteractionResult.SUCCESS;
    }
}
