package com.nortavik.raftfishing.client;

import com.nortavik.raftfishing.world.IslandLocator;

import java.util.HashSet;
import java.util.Set;

/**
 * Client-side cache of the island protection visualization state.
 */
public final class ClientIslandState {

    private static boolean showProtection = false;
    /**
     * Holds packed chunk positions, keyed the same way as IslandLocator.packChunkPos so lookups
     * match.
     */
    private static Set<Long> unprotectedIslands = new HashSet<>();

    private ClientIslandState() {
    }

    public static boolean isShowProtection() {
        return showProtection;
    }

    public static void toggleVisualization() {
        showProtection = !showProtection;
    }

    public static void setUnprotected(Set<Long> set) {
        // Copies into a new set, so later changes to the caller's set do not change this cache.
        unprotectedIslands = new HashSet<>(set);
    }

    /** True if the chunk at {@code (chunkX, chunkZ)} is currently flagged unprotected. */
    public static boolean isUnprotected(int chunkX, int chunkZ) {
        return unprotectedIslands.contains(IslandLocator.packChunkPos(chunkX, chunkZ));
    }
}
