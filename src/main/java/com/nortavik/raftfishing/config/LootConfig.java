package com.nortavik.raftfishing.config;

import com.nortavik.raftfishing.RaftFishingMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.FMLPaths;

/**
 * JSON-backed loot configuration: spawn limits and the weighted drop table.
 *
 * <p>Config file: {@code config/raftfishing.json} (written with defaults on first load).</p>
 *
 * <p><b>Item ids:</b> drop entries reference items by namespaced string id, e.g.
 * {@code "minecraft:kelp"}. Items of other mods are referenced by their id
 * (e.g. {@code "mymod:cool_floater"}).</p>
 */
public final class LootConfig {

    public static final String FILE_NAME = "raftfishing.json";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /** Spawn limits / rates. */
    public static SpawnSettings spawn = new SpawnSettings();

    /** Weighted loot table. */
    public static List<DropEntry> drops = new ArrayList<>();

    public static ChestRewardSettings chestReward = new ChestRewardSettings();

    public static FarmlandSettings farmland = new FarmlandSettings();

    private LootConfig() {
    }

    public static void load() {
        Path path = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        try {
            if (!Files.exists(path)) {
                writeDefault(path);
            }
            try (Reader reader = Files.newBufferedReader(path)) {
                ConfigFile parsed = GSON.fromJson(reader, ConfigFile.class);
                if (parsed != null) {
                    if (parsed.spawnSettings != null) spawn = parsed.spawnSettings;
                    if (parsed.drops != null) drops = parsed.drops;
                    if (parsed.chestReward != null) chestReward = parsed.chestReward;
                    if (parsed.farmlandSettings != null) farmland = parsed.farmlandSettings;
                }
            }
            sanitize();
            // Rewrite so missing keys and sanitized values are written back to the file; a failed
            // write keeps the values just loaded.
            try {
                writeFile(path);
            } catch (IOException e) {
                RaftFishingMod.LOGGER.error("[RaftFishing] Failed to write config back.", e);
            }
            RaftFishingMod.LOGGER.info("[RaftFishing] Loaded config: {} drop entries, max {} per world.", drops.size(), spawn.maxDropsPerWorld);
        } catch (IOException | JsonSyntaxException e) {
            // Only spawn settings and drops are reset here; chestReward and farmland keep whatever
            // values they had before.
            RaftFishingMod.LOGGER.error("[RaftFishing] Failed to load config, falling back to defaults.", e);
            spawn = new SpawnSettings();
            drops = defaultDrops();
        }
    }

    private static void writeFile(Path path) throws IOException {
        Files.createDirectories(path.getParent());
        ConfigFile cfg = new ConfigFile();
        cfg.spawnSettings = spawn;
        cfg.drops = drops;
        cfg.chestReward = chestReward;
        cfg.farmlandSettings = farmland;
        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(cfg, writer);
        }
    }

    private static void sanitize() {
        if (spawn == null) spawn = new SpawnSettings();
        if (drops == null) drops = new ArrayList<>();
        // Entries without an item id or with no positive weight can never be rolled — remove them.
        drops.removeIf(e -> e == null || e.item == null || e.weight <= 0);
        for (DropEntry e : drops) {
            // Counts are clamped so that 1 <= minCount <= maxCount always holds, which rollCount
            // relies on.
            if (e.minCount < 1) e.minCount = 1;
            if (e.maxCount < e.minCount) e.maxCount = e.minCount;
        }
        if (spawn.maxDropsPerWorld < 0) spawn.maxDropsPerWorld = 0;
        if (spawn.spawnIntervalTicks < 1) spawn.spawnIntervalTicks = 1;
        if (spawn.minSpawnDistance < 0) spawn.minSpawnDistance = 0;
        // Keeps a spawn ring at least 1 block wide; e.g. a minimum of 8 forces a maximum of at
        // least 9.
        if (spawn.maxSpawnDistance < spawn.minSpawnDistance + 1) spawn.maxSpawnDistance = spawn.minSpawnDistance + 1;
        // Despawn distance stays at least 4 beyond the farthest spawn, so new drops are not
        // removed as soon as they appear.
        if (spawn.despawnDistance < spawn.maxSpawnDistance + 4) spawn.despawnDistance = spawn.maxSpawnDistance + 4;
        // The fill ratio must be in (0, 1]; any other value is reset to the default 0.4.
        if (spawn.spawnFillRatio <= 0 || spawn.spawnFillRatio > 1) spawn.spawnFillRatio = 0.4;
        // Lifetime has a floor of 200 ticks, which is 10 s at 20 ticks per second.
        if (spawn.lifetimeTicks < 200) spawn.lifetimeTicks = 200;

        if (chestReward == null) chestReward = new ChestRewardSettings();
        if (chestReward.chestItem == null || chestReward.chestItem.isBlank()) {
            chestReward.chestItem = "minecraft:chest";
        }
        if (chestReward.radius < 0) chestReward.radius = 0;
        if (chestReward.maxAttempts < 1) chestReward.maxAttempts = 1;
        if (chestReward.items == null) {
            chestReward.items = new ArrayList<>();
        }
        chestReward.items.removeIf(e -> e == null || e.item == null || e.weight <= 0);
        for (DropEntry e : chestReward.items) {
            if (e.minCount < 1) e.minCount = 1;
            if (e.maxCount < e.minCount) e.maxCount = e.minCount;
        }

        if (farmland == null) farmland = new FarmlandSettings();
        // Values below 1 are raised to 1.
        if (farmland.dryDelayMultiplier < 1) farmland.dryDelayMultiplier = 1;
    }

    private static void writeDefault(Path path) throws IOException {
        // Only spawn and drops are reset to defaults; chest and farmland settings keep their field
        // initialisers.
        spawn = new SpawnSettings();
        drops = defaultDrops();
        writeFile(path);
    }

    private static List<DropEntry> defaultDrops() {
        return new ArrayList<>(Arrays.asList(
                DropEntry.of("minecraft:oak_log", 25, 1, 2),
                DropEntry.of("minecraft:oak_planks", 20, 1, 3),
                DropEntry.of("minecraft:stick", 22, 1, 4),
                DropEntry.of("minecraft:kelp", 20, 1, 3),
                DropEntry.of("minecraft:seagrass", 18, 1, 3),
                DropEntry.of("minecraft:apple", 15, 1, 2),
                DropEntry.of("minecraft:string", 14, 1, 2),
                DropEntry.of("minecraft:feather", 10, 1, 2),
                DropEntry.of("minecraft:cod", 10, 1, 1),
                DropEntry.of("minecraft:salmon", 7, 1, 1),
                DropEntry.of("minecraft:tropical_fish", 4, 1, 1),
                DropEntry.of("minecraft:emerald", 1, 1, 1)
        ));
    }

    /** Roll a single entry by weight, or null if the table is empty or has no weight. */
    public static DropEntry pickRandomDrop(RandomSource random) {
        if (drops.isEmpty()) {
            return null;
        }
        // The sum is a long so that many large int weights cannot overflow.
        long total = 0;
        for (DropEntry e : drops) {
            // Negative weights count as 0; sanitize has already removed them from the loaded
            // table.
            total += Math.max(0, e.weight);
        }
        if (total <= 0) {
            return null;
        }
        // r is uniform in [0, total); e.g. weights 25 and 20 give total 45, so r < 25 picks the
        // first entry and 25..44 the second.
        long r = (long) (random.nextDouble() * total);
        long sum = 0;
        for (DropEntry e : drops) {
            sum += Math.max(0, e.weight);
            if (r < sum) {
                return e;
            }
        }
        // Only reached if rounding lets r equal total; the last entry is then returned.
        return drops.get(drops.size() - 1);
    }

    /** Resolve an item id to an {@link Item}. Any namespace is allowed. */
    public static Item resolveItem(String id) {
        if (id == null) {
            return Items.AIR;
        }
        // An id that does not parse gives AIR, the same as a null id.
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) {
            return Items.AIR;
        }
        // An id that parses but is not registered is returned as the registry's default item.
        return BuiltInRegistries.ITEM.get(rl);
    }

    // ---- JSON model ----

    /** Root object of {@code raftfishing.json}. */
    private static class ConfigFile {
        /**
         * These field names are the JSON keys, so renaming one changes the file format.
         */
        SpawnSettings spawnSettings;
        List<DropEntry> drops;
        ChestRewardSettings chestReward;
        FarmlandSettings farmlandSettings;
    }

    /** Farmland settings. */
    public static class FarmlandSettings {
        /** Multiplier for the farmland drying delay; at least 1. */
        public int dryDelayMultiplier = 4;
    }

    /** Settings for floating-drop spawning and despawning. */
    public static class SpawnSettings {
        public int maxDropsPerWorld = 60;
        public int spawnIntervalTicks = 600;
        public double spawnFillRatio = 0.4;
        public int minSpawnDistance = 8;
        public int maxSpawnDistance = 48;
        public int despawnDistance = 96;
        public int lifetimeTicks = 6000;
        /** If true, only allow spawns where water is deep enough. */
        public boolean requireDeepWater = false;
        /** Minimum water depth required when requireDeepWater is true. */
        public int deepWaterDepth = 2;
    }

    /** One weighted loot entry. */
    public static class DropEntry {
        /** Namespaced item id, e.g. {@code "minecraft:kelp"}. */
        public String item;
        public int weight = 1;
        public int minCount = 1;
        public int maxCount = 1;

        public static DropEntry of(String item, int weight, int min, int max) {
            DropEntry e = new DropEntry();
            e.item = item;
            e.weight = weight;
            e.minCount = min;
            e.maxCount = max;
            return e;
        }

        public int rollCount(RandomSource random) {
            if (maxCount <= minCount) {
                return minCount;
            }
            // Inclusive range; e.g. min 1 and max 3 gives 1 + nextInt(3), so the result is 1, 2 or
            // 3.
            return minCount + random.nextInt(maxCount - minCount + 1);
        }
    }

    /** Chest reward settings. */
    public static class ChestRewardSettings {
        /** Namespaced item id of the reward chest, e.g. minecraft:chest. */
        public String chestItem = "minecraft:chest";

        /** Search radius for the chest position. */
        public int radius = 4;

        /** Maximum attempts when finding a position. */
        public int maxAttempts = 12;

        /** Weighted reward entries. */
        public List<DropEntry> items = new ArrayList<>(List.of(
                DropEntry.of("raftfishing:floating_core", 1, 1, 1)
        ));
    }
}
