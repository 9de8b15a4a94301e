// Stand-in for the game: a level's saved data by name, written to tags on save and read back from them when a world opens.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** The saved tags by name, as the world's data folder holds them. */
    private final Map<String, CompoundTag> files;

    public DimensionDataStorage(Map<String, CompoundTag> files) { this.files = files; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> files.containsKey(n)
                ? factory.deserializer().apply(files.get(n), RegistryAccess.EMPTY) : factory.constructor().get());
    }

    /**
     * This writes every cached entry; the game writes only those marked dirty.
     */
    public void save() { cache.forEach((name, data) -> files.put(name, data.save(new CompoundTag(), RegistryAccess.EMPTY))); }
}
