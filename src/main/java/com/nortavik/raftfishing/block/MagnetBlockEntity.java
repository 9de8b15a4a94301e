/*
 * Countdown block entity for breaking an island down with a magnet. startTimer arms it with a tick
 * count and a tier total. Each serverTick counts down, and every 20 ticks it writes progress for
 * the nearest island into IslandData and pushes the block data to clients. When the count reaches
 * zero, it removes that island's protection, clears its progress and spawns a chest reward. It
 * then sends the updated unprotected set to every player, messages them and goes back to idle.
 * Both fields are saved and also sent in the update tag.
 */
package com.nortavik.raftfishing.block;

import com.nortavik.raftfishing.network.IslandSyncPayload;
import com.nortavik.raftfishing.registry.ModBlockEntities;
import com.nortavik.raftfishing.spawn.IslandRewardSpawner;
import com.nortavik.raftfishing.world.IslandData;
import com.nortavik.raftfishing.world.IslandLocator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

public class MagnetBlockEntity extends BlockEntity {
    /**
     * A value of -1 (or any value ≤ 0) means idle, and serverTick does nothing while idle.
     */
    private int ticksRemaining = -1;
    private int tierTotal = -1;

    public MagnetBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MAGNET.get(), pos, state);
    }

    public void startTimer(int remaining, int tierTotal) {
        // The clamp means arming with 0 or a negative value still completes on the next tick
        // instead of staying idle. For example, remaining 0 becomes 1, which ticks down to 0 and
        // finishes.
        this.ticksRemaining = Math.max(1, remaining);
        this.tierTotal = tierTotal;
        setChanged();
    }

    /** Island disintegration progress from 0 to 1. */
    public double getCurrentProgress() {
        // The guard covers the idle total of -1 and a total of 0, which avoids dividing by zero.
        if (tierTotal <= 0) return 0.0;
        // For example, a total of 1200 with 300 ticks left gives 1 - 0.25 = 0.75.
        return 1.0 - (ticksRemaining / (double) tierTotal);
    }

    public void serverTick() {
        if (ticksRemaining <= 0) return;
        ticksRemaining--;
        // This also fires when the count hits 0, so a progress of 1.0 is written just before the
        // completion branch clears it.
        if (ticksRemaining % 20 == 0) {
            setChanged();
            // Update progress in persistent data
            if (level instanceof ServerLevel srv) {
                // The island is looked up again from the magnet's x/z each time rather than
                // stored.
                var island = IslandLocator.findNearestIsland(worldPosition.getX(), worldPosition.getZ());
                if (island != null) {
                    var savedData = IslandData.get(srv);
                    savedData.setProgress(island.chunkX(), island.chunkZ(), getCurrentProgress());
                }
            }
            if (level != null) {
                // sendBlockUpdated makes the server send getUpdatePacket's data, so clients see
                // the new countdown.
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }
        if (ticksRemaining == 0) {
            if (level instanceof ServerLevel srv) {
                var island = IslandLocator.findNearestIsland(worldPosition.getX(), worldPosition.getZ());
                if (island != null) {
                    var data = IslandData.get(srv);
                    data.removeProtection(island.chunkX(), island.chunkZ());
                    data.clearProgress(island.chunkX(), island.chunkZ());
                    IslandRewardSpawner.spawnChestReward(srv, island, srv.random);
                    // The payload is built after removeProtection, so the set it carries reflects
                    // this island's change.
                    var payload = new IslandSyncPayload(data.getUnprotectedSet());
                    for (var p : srv.players()) {
                        PacketDistributor.sendToPlayer(p, payload);
                    }
                    for (var p : srv.players()) {
                        p.displayClientMessage(Component.translatable("message.raftfishing.magnet_done"), false);
                    }
                }
            }
            // The timer returns to idle even when no island was found nearby.
            ticksRemaining = -1;
            tierTotal = -1;
        }
    }

    public int getTicksRemaining() {
        return ticksRemaining;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("TicksRemaining", ticksRemaining);
        tag.putInt("TierTotal", tierTotal);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getInt returns 0 for a missing key, so a tag without these keys loads as idle, with
        // progress 0.
        ticksRemaining = tag.getInt("TicksRemaining");
        tierTotal = tag.getInt("TierTotal");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // Both fields go to clients, since loadAdditional reads both and getCurrentProgress needs
        // the total.
        tag.putInt("TicksRemaining", ticksRemaining);
        tag.putInt("TierTotal", tierTotal);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // create builds the packet from getUpdateTag, so it carries both countdown fields.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
