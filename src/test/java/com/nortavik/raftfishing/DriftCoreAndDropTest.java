/*
 * Exercises drift cores and floating drops. Before each test, the shared spawn settings are
 * swapped for fresh ones with a 20-tick interval and a cap of zero, and they are restored after.
 * Only tests that raise maxDropsPerWorld therefore get spawned drops. Other tests cover the "b
 * item" toggle, hooks reeling drops in, right-click and attack pickup, despawn rules, save/load
 * and drawing.
 */
package com.nortavik.raftfishing;

import static org.junit.jupiter.api.Assertions.*;

import com.nortavik.raftfishing.config.LootConfig;
import com.nortavik.raftfishing.entity.FloatingDropEntity;
import com.nortavik.raftfishing.registry.ModBlocks;
import com.nortavik.raftfishing.registry.ModEntities;
import com.nortavik.raftfishing.registry.ModItems;
import com.nortavik.raftfishing.spawn.DropSpawner;
import com.nortavik.raftfishing.world.DriftCoreData;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

class DriftCoreAndDropTest extends GameTestBase {
    /** Open water far from any island; the player's own raft is a core under them at spawn. */
    private static final BlockPos SEA = new BlockPos(200, 63, 200), RAFT = new BlockPos(0, 63, 0);
    private LootConfig.SpawnSettings saved;
    private boolean wasEnabled;

    @BeforeEach
    void spawnSettings() {
        // LootConfig.spawn is static and shared, so the test's own settings must not leak into
        // other tests.
        saved = LootConfig.spawn;
        wasEnabled = DropSpawner.isEnabled();
        LootConfig.spawn = new LootConfig.SpawnSettings();
        LootConfig.spawn.spawnIntervalTicks = 20;
        LootConfig.spawn.maxDropsPerWorld = 0; // only the spawner tests let cores spawn
    }

    @AfterEach
    void restore() {
        LootConfig.spawn = saved;
        // Restored because one test turns spawning off and on through the command.
        DropSpawner.setEnabled(wasEnabled);
    }

    private void seaCore() {
        // Chunks 9 to 15 span blocks 144 to 255, covering the 200 ± 49 ring that spawned drops are
        // checked against.
        for (int cx = 9; cx <= 15; cx++) for (int cz = 9; cz <= 15; cz++) level.getChunk(cx, cz);
        place(ModItems.DRIFT_CORE_ITEM.get(), SEA);
        assertTrue(level.getBlockState(SEA).is(ModBlocks.DRIFT_CORE.get()));
    }

    private List<FloatingDropEntity> drops() { return level.getEntitiesOfClass(FloatingDropEntity.class, new AABB(SEA).inflate(60)); }

    private FloatingDropEntity drop(double x, double y, double z, Item item, int count) {
        FloatingDropEntity d = FloatingDropEntity.create(level, x, y, z, new ItemStack(item, count));
        level.addFreshEntity(d);
        return d;
    }

    private int count(Item item) {
        int n = 0;
        // Slots 0 to 35 are the hotbar and main inventory; armour and offhand are not counted.
        for (int i = 0; i < 36; i++) if (player.getInventory().getItem(i).is(item)) n += player.getInventory().getItem(i).getCount();
        return n;
    }

    @Test
    void driftCoreFillsTheWaterAroundItAndBItemPausesIt() {
        seaCore();
        LootConfig.spawn.maxDropsPerWorld = 4;
        LootConfig.spawn.spawnFillRatio = 1;
        // One 20-tick interval with a fill ratio of 1 fills the core up to its cap of 4.
        tick(20);
        List<FloatingDropEntity> drops = drops();
        assertEquals(4, drops.size());
        List<Item> table = LootConfig.drops.stream().map(e -> LootConfig.resolveItem(e.item)).toList();
        for (FloatingDropEntity d : drops) {
            // Without Sable the core centre is the raw block centre.
            double dist = Math.hypot(d.getX() - 200.5, d.getZ() - 200.5);
            assertTrue(dist > 7 && dist < 49, "distance " + dist);
            assertTrue(table.contains(d.getItemStack().getItem()), d.getItemStack().toString());
            // The drop floats above the water, so the block under its position must be water.
            assertTrue(level.getFluidState(d.blockPosition().below()).is(FluidTags.WATER));
        }
        tick(20);
        assertEquals(4, drops().size(), "a core at its cap gets nothing");

        // The drops are removed first, so an empty area during the pause comes from the switch and
        // not the cap.
        drops.forEach(Entity::discard);
        assertEquals(List.of("Floating drops stopped spawning."), run("b item off"));
        // Two full intervals pass with nothing spawned while spawning is off.
        tick(40);
        assertEquals(0, drops().size());
        assertEquals(List.of("Floating drops are spawning again."), run("b item on"));
        tick(20);
        assertEquals(4, drops().size());
    }

    @Test
    void spawnerRefusesShallowWaterAndForgetsBrokenCores() {
        seaCore();
        LootConfig.spawn.maxDropsPerWorld = 4;
        LootConfig.spawn.minSpawnDistance = 2;
        LootConfig.spawn.maxSpawnDistance = 4;
        LootConfig.spawn.requireDeepWater = true;
        // A stone floor at y 62 over a 13 × 13 area leaves a single block of water everywhere the
        // 2 to 4 block range can reach.
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) level.setBlock(SEA.offset(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
        tick(20);
        assertEquals(0, drops().size(), "one block of water is too shallow");
        LootConfig.spawn.requireDeepWater = false;
        tick(20);
        assertFalse(drops().isEmpty());

        BlockPos unloaded = new BlockPos(5000, 63, 5000);
        // The extra core lies in an unloaded chunk, so the spawner cannot check its block.
        DriftCoreData.get(level).addCore(unloaded);
        drops().forEach(Entity::discard);
        player.gameMode.destroyBlock(SEA);
        tick(20);
        // The broken, loaded core is forgotten, while the core it cannot check is kept.
        assertEquals(List.of(unloaded), DriftCoreData.get(level).getCores());
        assertFalse(level.isLoaded(unloaded));
        assertEquals(0, drops().size());
    }

    @Test
    void hookedDropIsReeledInToThePlayer() {
        place(ModItems.DRIFT_CORE_ITEM.get(), RAFT);
        FloatingDropEntity d = drop(6.5, 64, 0.5, Items.SALMON, 3);
        FishingHook hook = new FishingHook(player, level, 0, 0);
        // The hook is set half a block from the drop, so the drop counts as hooked.
        hook.setPos(6.5, 64, 1);
        level.addFreshEntity(hook);
        tick(12);
        assertFalse(d.isRemoved(), "the drop waits while the hook is out");
        assertEquals(0, count(Items.SALMON));
        hook.retrieve(ItemStack.EMPTY);
        // Reeling takes some ticks, so up to 60 are allowed before checking.
        for (int i = 0; i < 60 && !d.isRemoved(); i++) tick(1);
        assertTrue(d.isRemoved());
        assertEquals(3, count(Items.SALMON));
    }

    @Test
    void rightClickTakesAHitDestroysAndAFullInventoryDropsTheItem() {
        FloatingDropEntity far = drop(7.5, 64, 0.5, Items.APPLE, 2);
        assertEquals(InteractionResult.PASS, player.interactOn(far, InteractionHand.MAIN_HAND));
        assertFalse(far.isRemoved(), "more than 6 blocks away");
        FloatingDropEntity near = drop(3.5, 64, 0.5, Items.APPLE, 2);
        player.interactOn(near, InteractionHand.MAIN_HAND);
        assertTrue(near.isRemoved());
        assertEquals(2, count(Items.APPLE));

        // Attacking destroys the drop without giving its apples, so the count stays at 2.
        player.attack(far);
        assertTrue(far.isRemoved());
        assertEquals(2, count(Items.APPLE));

        // Filling all 36 slots leaves no room, so the emerald lands as an item entity near the
        // player.
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Items.DIRT, 64));
        player.interactOn(drop(0.5, 64, 3.5, Items.EMERALD, 1), InteractionHand.MAIN_HAND);
        List<ItemEntity> ground = level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(2));
        assertEquals(1, ground.size());
        assertTrue(ground.get(0).getItem().is(Items.EMERALD));
    }

    @Test
    void dropsVanishAfterTheirLifetimeOnLandAndFarFromCores() {
        place(ModItems.DRIFT_CORE_ITEM.get(), RAFT);
        FloatingDropEntity kept = drop(3.5, 64, -3.5, Items.STICK, 1);
        FloatingDropEntity old = drop(-3.5, 64, 3.5, Items.STICK, 1);
        // A lifetime of 10 ticks runs out inside the 20 ticks below.
        old.setLifetime(10);
        // y 67 at (8.5, 8.5) is on the spawn island's land.
        FloatingDropEntity onIsland = drop(8.5, 67, 8.5, Items.STICK, 1);
        // 120 blocks from the only core at the raft.
        FloatingDropEntity far = drop(120.5, 64, 0.5, Items.STICK, 1);
        tick(20);
        assertFalse(kept.isRemoved());
        assertTrue(old.isRemoved(), "lifetime");
        assertTrue(onIsland.isRemoved(), "land");
        assertTrue(far.isRemoved(), "no core within despawnDistance");
    }

    @Test
    void saveAndLoadKeepItemAgeLifetimeAndHook() {
        FloatingDropEntity d = drop(3.5, 64, 0.5, Items.COD, 5);
        d.setLifetime(1234);
        FishingHook hook = new FishingHook(player, level, 0, 0);
        hook.setPos(3.5, 64, 0.5);
        level.addFreshEntity(hook);
        tick(4);
        FloatingDropEntity copy = new FloatingDropEntity(ModEntities.FLOATING_DROP.get(), level);
        copy.load(d.saveWithoutId(new CompoundTag()));
        CompoundTag tag = copy.saveWithoutId(new CompoundTag());
        assertTrue(copy.getItemStack().is(Items.COD));
        assertEquals(5, copy.getItemStack().getCount());
        // Age 4 comes from the four ticks above, and HookedBy comes from the hook's owner.
        assertEquals(4, tag.getInt("Age"));
        assertEquals(1234, tag.getInt("Lifetime"));
        assertEquals(player.getUUID(), tag.getUUID("HookedBy"));
    }

    @Test
    void aFrameDrawsTheDropsItem() {
        drop(3.5, 64, 0.5, Items.FEATHER, 2);
        Minecraft mc = Minecraft.getInstance();
        mc.renderFrame();
        // The frame must have drawn the drop's exact stack, count included.
        assertTrue(mc.itemRenderer.rendered.stream().anyMatch(s -> s.is(Items.FEATHER) && s.getCount() == 2));
    }
}
