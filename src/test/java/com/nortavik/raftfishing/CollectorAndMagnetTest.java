/*
 * Drives the drop collector and the magnets through a running game. collector() sets a drift core
 * and a collector at the spawn island's edge, and drop() spawns floating drops next to it; ticking
 * the server lets the collector absorb them. Its inventory is then read through the opened chest
 * menu, the item handler capability and a save/load round trip. The magnet tests place tiers
 * inside the far island's protection, advance ticks, and read progress from IslandData, the update
 * packet and the HUD text of a rendered frame.
 */
package com.nortavik.raftfishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortavik.raftfishing.block.DropCollectorBlockEntity;
import com.nortavik.raftfishing.block.MagnetBlockEntity;
import com.nortavik.raftfishing.client.ClientIslandState;
import com.nortavik.raftfishing.entity.FloatingDropEntity;
import com.nortavik.raftfishing.registry.ModItems;
import com.nortavik.raftfishing.world.IslandData;
import com.nortavik.raftfishing.world.IslandLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

class CollectorAndMagnetTest extends GameTestBase {
    /** The first water block east of the spawn island's sand. */
    private static final BlockPos EDGE = new BlockPos(14, 63, 8);
    /** Water 10 blocks east of the far island's centre, inside its protected area. */
    private static final BlockPos MAGNET = new BlockPos(1106, 63, -968);

    /** Places a collector at the water's edge, with a drift core on the sand beside it so drops stay. */
    private Container collector() {
        place(ModItems.DRIFT_CORE_ITEM.get(), EDGE.offset(-1, 0, 0));
        assertEquals(InteractionResult.SUCCESS, place(ModItems.DROP_COLLECTOR_ITEM.get(), EDGE));
        // The returned container is the entity's own storage, so tests can fill and inspect it
        // directly.
        return ((DropCollectorBlockEntity) level.getBlockEntity(EDGE)).getInventory();
    }

    private FloatingDropEntity drop(double x, double z, Item item, int count) {
        // The drop starts inside the water block at y 63, just under its top.
        FloatingDropEntity drop = FloatingDropEntity.create(level, x, 63.9, z, new ItemStack(item, count));
        level.addFreshEntity(drop);
        return drop;
    }

    private static List<String> counts(Container c) {
        List<String> out = new ArrayList<>();
        // Empty slots are skipped, so "0:16" means slot 0 holds 16 and the list shows which slots
        // are in use.
        for (int i = 0; i < c.getContainerSize(); i++) if (!c.getItem(i).isEmpty()) out.add(i + ":" + c.getItem(i).getCount());
        return out;
    }

    /** The HUD text of a client frame with the player looking at pos. */
    private List<String> hud(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        // The hit result is swapped so the frame's HUD behaves as if the player looks at pos;
        // finally restores it for later frames.
        HitResult old = mc.hitResult;
        mc.hitResult = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        try {
            mc.renderFrame();
            return mc.guiGraphics.drawnText;
        } finally {
            mc.hitResult = old;
        }
    }

    @Test
    void collectorPullsTouchingDropsMergedIntoItsChestMenuAndItemHandler() {
        collector();
        // The collector covers x 14 to 15 and z 8 to 9, so one drop sits just past its east face
        // and the other just past its south face.
        FloatingDropEntity east = drop(15.2, 8.5, Items.ENDER_PEARL, 10), south = drop(14.5, 9.2, Items.ENDER_PEARL, 10);
        tick(4);
        assertFalse(east.isAlive() || south.isAlive());

        // An empty hand goes through useWithoutItem, and the server answers CONSUME and opens the
        // chest menu.
        assertEquals(InteractionResult.CONSUME, use(ItemStack.EMPTY, EDGE, Direction.UP));
        Container menu = assertInstanceOf(ChestMenu.class, player.containerMenu).getContainer();
        // Pearls stack to 16: the second drop tops up the first slot, then opens the next.
        assertEquals(List.of("0:16", "1:4"), counts(menu));
        assertEquals(Items.ENDER_PEARL, menu.getItem(1).getItem());

        // The capability exposes the same 27 slots. Extracting slot 0 removes it from the menu
        // too, which shows they share one storage.
        IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, EDGE, null);
        assertEquals(27, handler.getSlots());
        assertEquals(16, handler.extractItem(0, 64, false).getCount());
        assertEquals(List.of("1:4"), counts(menu));
    }

    @Test
    void fullCollectorLeavesTheRestOnTheDropAndKeepsItsItemsAcrossSaveAndLoad() {
        Container inv = collector();
        // Each cod slot has room for one more cod but takes no pearls. Slot 26 holds 14 pearls, so
        // it has room for 2 of the 5.
        for (int i = 0; i < 26; i++) inv.setItem(i, new ItemStack(Items.COD, 63));
        inv.setItem(26, new ItemStack(Items.ENDER_PEARL, 14));
        FloatingDropEntity pearls = drop(15.2, 8.5, Items.ENDER_PEARL, 5);
        tick(8);
        // Only the pearl slot takes pearls, up to 16; three stay on the drop.
        assertTrue(pearls.isAlive());
        assertEquals(3, pearls.getItemStack().getCount());
        assertEquals(16, inv.getItem(26).getCount());
        assertEquals(Items.COD, inv.getItem(0).getItem());

        BlockPos other = EDGE.offset(3, 0, 0);
        place(ModItems.DROP_COLLECTOR_ITEM.get(), other);
        // The saved data carries no id or position, so it can be loaded into the second collector
        // three blocks east.
        var saved = level.getBlockEntity(EDGE).saveWithoutMetadata(level.registryAccess());
        level.getBlockEntity(other).loadWithComponents(saved, level.registryAccess());
        Container loaded = ((DropCollectorBlockEntity) level.getBlockEntity(other)).getInventory();
        assertEquals(counts(inv), counts(loaded));
        assertEquals(Items.ENDER_PEARL, loaded.getItem(26).getItem());
    }

    @Test
    void tier3MagnetCountsDownOnTheHudThenUnprotectsTheIslandAndLeavesARewardChest() {
        try {
            // The island is protected, but magnets are exempt.
            assertEquals(InteractionResult.SUCCESS, place(ModItems.MAGNET_3_ITEM.get(), MAGNET));
            tick(100);
            // Tier 3 runs 5 × 1200 = 6000 ticks, so 100 ticks give 100/6000. The island centre at
            // x 1096, z −978 lies in chunk (68, −61), not the magnet's chunk 69.
            assertEquals(100 / 6000.0, IslandData.get(level).getProgress(68, -61), 1e-9);
            // 6000 − 100 = 5900 ticks is 295 seconds, shown as 4:55.
            assertEquals(List.of("Magnet: 4:55 left"), hud(MAGNET));
            // A client loads the block update packet and reads the same progress from it.
            var magnet = (MagnetBlockEntity) level.getBlockEntity(MAGNET);
            magnet.loadWithComponents(((ClientboundBlockEntityDataPacket) magnet.getUpdatePacket()).tag(), level.registryAccess());
            assertEquals(100 / 6000.0, magnet.getCurrentProgress(), 1e-9);

            // 100 + 5900 ticks completes the 6000-tick countdown.
            tick(5900);
            assertFalse(IslandData.get(level).isProtected(68, -61));
            assertEquals(0.0, IslandData.get(level).getProgress(68, -61));
            // The client state is updated as well, so the protection view would turn this island
            // green.
            assertTrue(ClientIslandState.isUnprotected(68, -61));
            assertTrue(messages().contains("A magnet has broken an island's protection!"));
            List<ItemStack> rewards = new ArrayList<>();
            // Scans a 9 × 9 area around FAR_ISLAND for chests. Each chest must stand on a solid
            // block, and exactly one reward chest holding a floating core must be found.
            for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) for (int y = 60; y < 90; y++) {
                BlockPos p = FAR_ISLAND.offset(x, y - 65, z);
                if (level.getBlockEntity(p) instanceof ChestBlockEntity chest) {
                    assertTrue(level.getBlockState(p.below()).isSolid());
                    rewards.add(chest.getItem(0));
                }
            }
            assertEquals(1, rewards.size());
            assertEquals(ModItems.FLOATING_CORE.get(), rewards.get(0).getItem());
            // The finished magnet shows no countdown.
            assertEquals(List.of(), hud(MAGNET));
        } finally {
            // Resets the client state to only the spawn island at chunk (0, 0) unprotected, so
            // later tests start the same way.
            ClientIslandState.setUnprotected(Set.of(IslandLocator.packChunkPos(0, 0)));
        }
    }

    @Test
    void magnetBrokenHalfwayResumesFromTheSavedProgressInAnyTier() {
        place(ModItems.MAGNET_3_ITEM.get(), MAGNET);
        // Progress is saved once a second, so the last save is at 3000 of 6000 ticks.
        tick(3010);
        assertTrue(player.gameMode.destroyBlock(MAGNET));
        place(ModItems.MAGNET_3_ITEM.get(), MAGNET);
        // Half of tier 3's 6000 ticks leaves 3000 ticks, which is 150 seconds, shown as 2:30.
        assertEquals(List.of("Magnet: 2:30 left"), hud(MAGNET));
        assertTrue(player.gameMode.destroyBlock(MAGNET));
        place(ModItems.MAGNET_1_ITEM.get(), MAGNET);
        // Progress belongs to the island, not the tier. Still at one half, tier 1 shows 10:00, so
        // its full countdown is 20 minutes.
        assertEquals(List.of("Magnet: 10:00 left"), hud(MAGNET));
        assertTrue(IslandData.get(level).isProtected(68, -61));
    }

    @Test
    void hudStaysEmptyWhenHiddenOrOffAMagnetAndAMagnetFarFromIslandsNeverStarts() {
        Minecraft mc = Minecraft.getInstance();
        place(ModItems.MAGNET_3_ITEM.get(), MAGNET);
        // 20 ticks is one second, so the 5:00 countdown reads 4:59.
        tick(20);
        assertEquals(List.of("Magnet: 4:59 left"), hud(MAGNET));
        // Looking at the block beside the magnet shows nothing.
        assertEquals(List.of(), hud(MAGNET.offset(-1, 0, 0)));
        mc.options.hideGui = true;
        try {
            assertEquals(List.of(), hud(MAGNET));
        } finally {
            mc.options.hideGui = false;
        }
        // Toggling the debug overlay hides the magnet text too, just as hideGui does.
        mc.getDebugOverlay().toggleOverlay();
        try {
            assertEquals(List.of(), hud(MAGNET));
        } finally {
            mc.getDebugOverlay().toggleOverlay();
        }

        // x 50 on the spawn row is far from any island, so setPlacedBy finds none, posts the
        // message and starts no timer.
        BlockPos lone = new BlockPos(50, 63, 8);
        place(ModItems.MAGNET_3_ITEM.get(), lone);
        assertTrue(messages().contains("There is no island nearby."));
        tick(20);
        assertEquals(List.of(), hud(lone));
    }
}
