/*
 * Persists the drift core block positions of a level as packed longs in its saved data. get loads
 * or creates the level's instance, and addCore and removeCore mark it dirty only when the set
 * actually changes, so it is written on the next save. getCores unpacks a fresh list of positions
 * on each call.
 */
package com.nortavik.raftfishing.world;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 追踪当前世界里所有已放置的"漂流核心"位置。
 * 维护开销极小（每个核心 8 字节 long）。刷物逻辑以核心为中心动态决定生成位置。
 */
public class DriftCoreData extends SavedData {
    private static final String DATA_NAME = "raftfishing_drift_cores";

    /**
     * Packed BlockPos values; a second add at the same block is ignored, and iteration order is
     * not fixed.
     */
    private final Set<Long> cores = new HashSet<>();

    public static DriftCoreData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(DriftCoreData::new, DriftCoreData::load),
                DATA_NAME
        );
    }

    public static DriftCoreData load(CompoundTag tag, HolderLookup.Provider registries) {
        DriftCoreData data = new DriftCoreData();
        for (long packed : tag.getLongArray("Cores")) {
            data.cores.add(packed);
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // One long array under Cores, the key load reads; a missing key loads as an empty set.
        tag.putLongArray("Cores", cores.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }

    public void addCore(BlockPos pos) {
        if (cores.add(pos.asLong())) setDirty();
    }

    public void removeCore(BlockPos pos) {
        if (cores.remove(pos.asLong())) setDirty();
    }

    public List<BlockPos> getCores() {
        List<BlockPos> list = new ArrayList<>(cores.size());
        // Each call builds a new list, so callers may add or remove cores while walking it.
        for (long packed : cores) list.add(BlockPos.of(packed));
        return list;
    }
}
