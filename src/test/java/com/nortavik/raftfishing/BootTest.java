/*
 * Checks that loading the mod has registered every expected block, item, entity type, block entity
 * type, chunk generator and biome source under the raftfishing namespace. It also checks that the
 * main creative tab lists the items in a fixed order with the five block items first. Finally it
 * confirms that the default config file was written with twelve drop entries.
 */
package com.nortavik.raftfishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

class BootTest extends GameTestBase {

    /**
     * Every lookup below goes through this helper, so all ids share the raftfishing namespace.
     */
    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("raftfishing", path); }

    @Test
    void loadingTheModFillsTheRegistriesAndWritesTheDefaultConfig() throws Exception {
        for (String block : List.of("drift_core", "drop_collector", "magnet_1", "magnet_2", "magnet_3")) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(id(block)), block);
        }
        for (String item : List.of("drift_core", "drop_collector", "magnet_1", "magnet_2", "magnet_3", "floating_core", "debug_stick")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item);
        }
        assertNotNull(BuiltInRegistries.ENTITY_TYPE.get(id("floating_drop")));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("drop_collector")));
        // A single block entity type serves all three magnet tiers; only the blocks differ per
        // tier.
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("magnet")));
        assertNotNull(BuiltInRegistries.CHUNK_GENERATOR.get(id("ocean_world")));
        assertNotNull(BuiltInRegistries.BIOME_SOURCE.get(id("ocean_biomes")));

        List<ItemStack> tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("main")).getDisplayItems();
        // Comparing paths in order checks both which items the tab shows and the order they appear
        // in.
        assertEquals(List.of("drift_core", "drop_collector", "magnet_1", "magnet_2", "magnet_3", "floating_core", "debug_stick"),
                tab.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        // The first five tab entries, the blocks, must appear as block items.
        assertTrue(tab.subList(0, 5).stream().allMatch(s -> s.getItem() instanceof BlockItem));

        // The path is relative to the working directory the game runs in.
        Path config = Path.of("config", "raftfishing.json");
        assertEquals(12, JsonParser.parseString(Files.readString(config)).getAsJsonObject().getAsJsonArray("drops").size());
    }
}
