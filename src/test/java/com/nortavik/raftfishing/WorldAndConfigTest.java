/*
 * Checks the ocean world's terrain and biomes and the loot config. The first test reads blocks and
 * biomes from the world startWorld created and compares islands and biome bands with what
 * IslandLocator predicts. The others write config/raftfishing.json, call LootConfig.load or the
 * raftfishing reload command, and read LootConfig's static settings or the rewritten file. Those
 * settings are shared by all tests, so restoreConfig resets them after each one.
 */
package com.nortavik.raftfishing;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.nortavik.raftfishing.config.LootConfig;
import com.nortavik.raftfishing.config.LootConfig.DropEntry;
import com.nortavik.raftfishing.world.IslandLocator;
import com.nortavik.raftfishing.world.OceanBiomeSource;
import com.nortavik.raftfishing.world.OceanChunkGenerator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

class WorldAndConfigTest extends GameTestBase {
    /**
     * The file GameTestBase deletes before boot; each write here replaces the config the game
     * reads.
     */
    private static final Path CFG = Path.of("config", "raftfishing.json");

    @AfterEach
    void restoreConfig() throws Exception {
        // A missing file only resets spawn and drops, so the other two sections are reset here.
        LootConfig.chestReward = new LootConfig.ChestRewardSettings();
        LootConfig.farmland = new LootConfig.FarmlandSettings();
        // Deleting before load brings back the default drops and spawn settings for the next test.
        Files.deleteIfExists(CFG);
        LootConfig.load();
    }

    @Test
    void theOceanWorldPresetGeneratesOceanIslandsAndBiomesByTemperature() {
        var generator = level.getChunkSource().getGenerator();
        assertInstanceOf(OceanChunkGenerator.class, generator);
        // The preset must use the mod's generator and biome source; the biome source is kept for
        // the band checks below.
        var biomes = assertInstanceOf(OceanBiomeSource.class, generator.getBiomeSource());

        // A column away from islands: bedrock at the floor, y -64, water up to sea level at 63,
        // and air above.
        assertEquals(Blocks.BEDROCK, level.getBlockState(new BlockPos(40, -64, 40)).getBlock());
        assertEquals(Blocks.WATER, level.getBlockState(new BlockPos(40, 63, 40)).getBlock());
        assertEquals(Blocks.AIR, level.getBlockState(new BlockPos(40, 64, 40)).getBlock());

        // The island of chunk (68, -61) is GameTestBase's far island; its top block at y 65 and
        // the one below depend on whether it is a sand island.
        var island = IslandLocator.getIslandAt(68, -61);
        assertNotNull(island);
        BlockPos centre = new BlockPos(island.centerX(), 65, island.centerZ());
        assertEquals(island.isSand() ? Blocks.SAND : Blocks.GRASS_BLOCK, level.getBlockState(centre).getBlock());
        assertEquals(island.isSand() ? Blocks.SAND : Blocks.DIRT, level.getBlockState(centre.below()).getBlock());
        // Trees grow on grass tops: the grass island of chunk (1653, -53) has one beside its centre.
        assertEquals(Blocks.OAK_LOG, level.getBlockState(new BlockPos(26455, 66, -838)).getBlock());
        assertEquals(Blocks.GRASS_BLOCK, level.getBlockState(new BlockPos(26455, 65, -838)).getBlock());

        Biome frozen = BuiltInRegistries.BIOME.get(ResourceLocation.withDefaultNamespace("frozen_ocean"));
        Biome warm = BuiltInRegistries.BIOME.get(ResourceLocation.withDefaultNamespace("warm_ocean"));
        int frozenSeen = 0, warmSeen = 0;
        for (int i = 0; i < 40000; i++) {
            // A 200 by 200 grid of quart positions from -3200 to 3168 in steps of 32; i = 201
            // gives qx = qz = -3168. qx << 2 turns a quart into the block coordinate passed to
            // getTemperature, and quart y 16 is block 64.
            int qx = (i % 200) * 32 - 3200, qz = (i / 200) * 32 - 3200;
            double t = IslandLocator.getTemperature(qx << 2, qz << 2);
            Biome b = biomes.getNoiseBiome(qx, 16, qz, null).value();
            // Below 0.15 must be frozen ocean, from 0.75 up warm ocean, and between them neither.
            if (t < 0.15) { frozenSeen++; assertSame(frozen, b, qx + "," + qz); }
            if (t >= 0.75) { warmSeen++; assertSame(warm, b, qx + "," + qz); }
            if (t >= 0.15 && t < 0.75) assertTrue(b != frozen && b != warm, qx + "," + qz);
        }
        // Both ends must occur, or the band checks above could pass without testing anything.
        assertTrue(frozenSeen > 0 && warmSeen > 0, frozenSeen + " frozen, " + warmSeen + " warm");
    }

    @Test
    void reloadReadsTheEditedFileClampsItAndNeedsOpLevelTwo() throws Exception {
        assertEquals(12, drops(CFG).size());
        // Kelp asks for 0 to -2 and stick for 5 to 2; a minimum below 1 becomes 1 and a maximum
        // below the minimum becomes the minimum, giving 1-1 and 5-5.
        Files.writeString(CFG, "{\"drops\":[{\"item\":\"minecraft:kelp\",\"weight\":3,\"minCount\":0,\"maxCount\":-2},"
                + "{\"item\":\"minecraft:stick\",\"weight\":1,\"minCount\":5,\"maxCount\":2}]}");
        assertEquals(List.of("[RaftFishing] Config reloaded (2 entries)."), run("raftfishing reload"));
        // The counts are read from the file, so reload writes the clamped config back.
        assertEquals(List.of("1-1", "5-5"), drops(CFG).stream()
                .map(e -> e.getAsJsonObject().get("minCount") + "-" + e.getAsJsonObject().get("maxCount")).toList());

        Files.writeString(CFG, "{\"drops\":[{\"item\":\"minecraft:kelp\"}]}");
        // B joins at op level 0 and is refused: the answer is not the reloaded line, and the two
        // entries loaded above remain, so the one-entry file was never read.
        var b = server.placeNewPlayer("B", 0);
        List<String> told = run(server, b.createCommandSourceStack(), "raftfishing reload");
        assertFalse(told.isEmpty() || told.get(0).contains("reloaded"), told.toString());
        assertEquals(2, LootConfig.drops.size());
    }

    /**
     * Reads the drops array from the file on disk, not from LootConfig.
     */
    private static List<com.google.gson.JsonElement> drops(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("drops").asList();
    }

    @Test
    void loadingSanitizesEveryRuleAndBrokenJsonFallsBackToDefaults() throws Exception {
        Files.writeString(CFG, "{\"spawnSettings\":{\"maxDropsPerWorld\":-5,\"spawnIntervalTicks\":0,\"minSpawnDistance\":-3,"
                + "\"maxSpawnDistance\":-1,\"despawnDistance\":2,\"spawnFillRatio\":0,\"lifetimeTicks\":199},"
                + "\"drops\":[null,{\"weight\":5},{\"item\":\"minecraft:kelp\",\"weight\":0},"
                + "{\"item\":\"minecraft:apple\",\"weight\":2,\"minCount\":2,\"maxCount\":4}],"
                + "\"chestReward\":{\"chestItem\":\" \",\"radius\":-1,\"maxAttempts\":0,"
                + "\"items\":[{\"item\":\"minecraft:diamond\",\"weight\":-1},{\"item\":\"minecraft:stick\",\"minCount\":0,\"maxCount\":-4}]},"
                + "\"farmlandSettings\":{\"dryDelayMultiplier\":0}}");
        LootConfig.load();
        var s = LootConfig.spawn;
        // Each value out of range is raised: -5 to 0, 0 to 1, -3 to 0, -1 to 1, 2 to 5 and 199 to
        // 200.
        assertEquals(List.of(0, 1, 0, 1, 5, 200), List.of(s.maxDropsPerWorld, s.spawnIntervalTicks,
                s.minSpawnDistance, s.maxSpawnDistance, s.despawnDistance, s.lifetimeTicks));
        assertEquals(0.4, s.spawnFillRatio);
        // The null entry, the one without an item and the weight-0 kelp are removed, leaving the
        // apple unchanged.
        assertEquals(1, LootConfig.drops.size());
        DropEntry apple = LootConfig.drops.get(0);
        assertEquals(List.of("minecraft:apple", 2, 2, 4), List.of(apple.item, apple.weight, apple.minCount, apple.maxCount));
        var chest = LootConfig.chestReward;
        // A blank chest item becomes minecraft:chest, radius -1 becomes 0 and 0 attempts become 1;
        // the weight -1 diamond is removed and the stick's counts 0 and -4 become 1 and 1.
        assertEquals(List.of("minecraft:chest", 0, 1), List.of(chest.chestItem, chest.radius, chest.maxAttempts));
        assertEquals(1, chest.items.size());
        assertEquals(List.of(1, 1), List.of(chest.items.get(0).minCount, chest.items.get(0).maxCount));
        assertEquals(1, LootConfig.farmland.dryDelayMultiplier);

        // Truncated JSON can't be parsed, so load falls back to the defaults as a whole, replacing
        // the sanitized values above.
        Files.writeString(CFG, "{\"drops\": [ {\"item\": ");
        LootConfig.load();
        assertEquals(12, LootConfig.drops.size());
        assertEquals(600, LootConfig.spawn.spawnIntervalTicks);
        assertEquals(48, LootConfig.spawn.maxSpawnDistance);
    }

    @Test
    void dropsAreRolledByWeightWithCountsInRange() {
        // Assigned straight to drops, a weight-0 entry stays in the list, unlike one loaded from a
        // file, and must never be picked.
        DropEntry never = DropEntry.of("minecraft:kelp", 0, 1, 1);
        DropEntry one = DropEntry.of("minecraft:stick", 1, 2, 4);
        DropEntry three = DropEntry.of("minecraft:apple", 3, 1, 1);
        LootConfig.drops = List.of(never, one, three);
        // Seed 7 makes the 4000 rolls the same on every run.
        RandomSource random = RandomSource.create(7);
        int ones = 0;
        // counts[n] marks that a roll gave n; a roll of 5 or more would throw out of bounds, so
        // the array checks the upper limit too.
        boolean[] counts = new boolean[5];
        for (int i = 0; i < 4000; i++) {
            DropEntry e = LootConfig.pickRandomDrop(random);
            assertNotSame(never, e);
            if (e == one) ones++;
            counts[one.rollCount(random)] = true;
        }
        // With weights 0, 1 and 3, one should come up 1 time in 4, about 1000 of 4000.
        assertTrue(ones > 850 && ones < 1150, ones + " of 4000");
        assertArrayEquals(new boolean[] {false, false, true, true, true}, counts);
        assertEquals(1, three.rollCount(random));

        // When every weight is 0, or the list is empty, nothing is picked and the result is null.
        LootConfig.drops = List.of(never);
        assertNull(LootConfig.pickRandomDrop(random));
        LootConfig.drops = List.of();
        assertNull(LootConfig.pickRandomDrop(random));
        // An unknown id and an id that can't be parsed both resolve to air.
        assertSame(Items.AIR, LootConfig.resolveItem("minecraft:no_such_item"));
        assertSame(Items.AIR, LootConfig.resolveItem("Not An Id!"));
    }
}
