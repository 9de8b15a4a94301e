/*
 * Checks the mod's farmland rules at a spot of open ocean. Water beside the farmland does not keep
 * it moist, so it dries and pops its crop, and seeds are refused on dry farmland. Rain wets it to
 * full moisture. LootConfig.farmland.dryDelayMultiplier skips drying ticks but never under rain,
 * and the client tints farmland darker when wet.
 */
package com.nortavik.raftfishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortavik.raftfishing.config.LootConfig;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

class FarmlandTest extends GameTestBase {
    /** At sea level in open ocean: water on every side. */
    private static final BlockPos FARM = new BlockPos(30, 63, 30);
    /**
     * Read when each test instance is built and written back after each test, since the farmland
     * settings are static.
     */
    private final int savedDelay = LootConfig.farmland.dryDelayMultiplier;

    @AfterEach
    void restore() { LootConfig.farmland.dryDelayMultiplier = savedDelay; }

    private void farmland(int moisture) {
        level.setBlock(FARM, Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, moisture), Block.UPDATE_ALL);
    }

    /**
     * Runs exactly one random tick on the block and returns its new moisture.
     */
    private int randomTick() {
        level.getBlockState(FARM).randomTick(level, FARM, level.random);
        return level.getBlockState(FARM).getValue(FarmBlock.MOISTURE);
    }

    @Test
    void waterNeverWetsFarmlandItDriesPopsItsCropRefusesSeedsAndRainWetsIt() {
        farmland(1);
        level.setBlock(FARM.above(), Blocks.WHEAT.defaultBlockState(), Block.UPDATE_ALL);
        LootConfig.farmland.dryDelayMultiplier = 1;

        // The server's own random ticks dry it and pop the crop.
        for (int i = 0; i < 20_000 && !level.getBlockState(FARM.above()).isAir(); i++) tick(1);
        assertTrue(level.getBlockState(FARM.above()).isAir());
        assertEquals(0, level.getBlockState(FARM).getValue(FarmBlock.MOISTURE), "water beside it must not wet it");
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(FARM.above()));
        assertEquals(1, drops.size());
        assertEquals(Items.WHEAT_SEEDS, drops.get(0).getItem().getItem());

        // Planting on dry farmland fails and posts a message instead of placing the crop.
        assertEquals(InteractionResult.FAIL, place(Items.WHEAT_SEEDS, FARM));
        assertTrue(level.getBlockState(FARM.above()).isAir());
        assertTrue(messages().contains("This farmland is too dry to plant on."), messages().toString());

        level.setRainLevel(1f);
        // Under rain a single tick sets moisture straight to 7, even from 0.
        assertEquals(7, randomTick());
    }

    @Test
    void aLargerMultiplierSkipsMostDryTicksButNotRain() {
        LootConfig.farmland.dryDelayMultiplier = 4;
        int unchanged = 0;
        for (int i = 0; i < 200; i++) {
            farmland(5);
            int moisture = randomTick();
            assertTrue(moisture == 4 || moisture == 5, "moisture " + moisture);
            if (moisture == 5) unchanged++;
        }
        // With a multiplier of 4, about three ticks in four are skipped, so around 150 of 200 stay
        // at 5; the test accepts 120 to 190.
        assertTrue(unchanged > 120 && unchanged < 190, "unchanged " + unchanged);

        // Under rain the game's own tick runs every time, never skipped.
        level.setRainLevel(1f);
        for (int i = 0; i < 20; i++) {
            farmland(1);
            assertEquals(7, randomTick());
        }
    }

    @Test
    void farmlandIsTintedDarkerTheWetterItIs() {
        var colors = Minecraft.getInstance().getBlockColors();
        BlockState dry = Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, 0);
        BlockState wet = dry.setValue(FarmBlock.MOISTURE, 7);
        // Tint index 0 changes with moisture, while index 1 stays white even on wet farmland.
        assertEquals(0xFFFFFFFF, colors.getColor(dry, level, FARM, 0));
        assertEquals(0xFF727272, colors.getColor(wet, level, FARM, 0));
        assertEquals(0xFFFFFFFF, colors.getColor(wet, level, FARM, 1));
    }
}
