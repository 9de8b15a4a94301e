/*
 * Stores per-island state in the level's saved data, keyed by the long from
 * IslandLocator.packChunkPos. Islands are protected by default: only chunks in the unprotected set
 * lose protection, and restoreProtection takes them out again. A separate map holds a progress
 * value per chunk that reads as 0.0 until set. Each mutator marks the data dirty so it is saved.
 */
package com.nortavik.raftfishing.world;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class IslandData extends SavedData {
    private static final String DATA_NAME = "raftfishing_islands";

    /**
     * Storing the exceptions means an island needs no entry until its protection is changed.
     */
    private final Set<Long> unprotectedIslands = new HashSet<>();
    private final Map<Long, Double> islandProgress = new HashMap<>();

    public static IslandData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(IslandData::new, IslandData::load),
                DATA_NAME
        );
    }

    public static IslandData load(CompoundTag tag, HolderLookup.Provider registries) {
        IslandData data = new IslandData();
        long[] arr = tag.getLongArray("Unprotected");
        for (long l : arr) {
            data.unprotectedIslands.add(l);
        }
        // Tag keys are strings, so each packed long is stored as decimal text: chunk (1, -1) packs
        // to 8589934591 and is saved under "8589934591". A key that is not a number makes
        // Long.parseLong throw during load.
        if (tag.contains("Progress")) {
            CompoundTag progressTag = tag.getCompound("Progress");
            for (String key : progressTag.getAllKeys()) {
                data.islandProgress.put(Long.parseLong(key), progressTag.getDouble(key));
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putLongArray("Unprotected", unprotectedIslands.stream().mapToLong(Long::longValue).toArray());
        CompoundTag progressTag = new CompoundTag();
        islandProgress.forEach((key, value) -> progressTag.putDouble(key.toString(), value));
        tag.put("Progress", progressTag);
        return tag;
    }

    public boolean isProtected(int chunkX, int chunkZ) {
        // Any chunk not in the unprotected set reports true, including chunks with no island.
        return !unprotectedIslands.contains(IslandLocator.packChunkPos(chunkX, chunkZ));
    }

    /**
     * Marks dirty even when the chunk was already unprotected.
     */
    public void removeProtection(int chunkX, int chunkZ) {
        unprotectedIslands.add(IslandLocator.packChunkPos(chunkX, chunkZ));
        setDirty();
    }

    public void restoreProtection(int chunkX, int chunkZ) {
        unprotectedIslands.remove(IslandLocator.packChunkPos(chunkX, chunkZ));
        setDirty();
    }

    public double getProgress(int chunkX, int chunkZ) {
        return islandProgress.getOrDefault(IslandLocator.packChunkPos(chunkX, chunkZ), 0.0);
    }

    public void setProgress(int chunkX, int chunkZ, double progress) {
        islandProgress.put(IslandLocator.packChunkPos(chunkX, chunkZ), progress);
        setDirty();
    }

    public void clearProgress(int chunkX, int chunkZ) {
        islandProgress.remove(IslandLocator.packChunkPos(chunkX, chunkZ));
        setDirty();
    }

    public Set<Long> getUnprotectedSet() {
        // A read-only snapshot; later changes to this data do not show up in it.
        return Collections.unmodifiableSet(new HashSet<>(unprotectedIslands));
    }
}
