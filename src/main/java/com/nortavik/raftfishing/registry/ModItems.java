/*
 * Registers block items for the drift core, the drop collector and the three magnets under the
 * same ids as their blocks. It also registers two standalone items, the floating core and the
 * debug stick.
 */
package com.nortavik.raftfishing.registry;

import com.nortavik.raftfishing.item.DebugStickItem;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("raftfishing");

    // ── BlockItems ───────────────────────────────────────────────────────────

    public static final Supplier<BlockItem> DRIFT_CORE_ITEM =
            ITEMS.register("drift_core", () -> new BlockItem(
                    ModBlocks.DRIFT_CORE.get(), new Item.Properties()));

    /**
     * Each BlockItem supplier calls ModBlocks get() when registration fires, so the block registry
     * must already be filled.
     */
    public static final Supplier<BlockItem> DROP_COLLECTOR_ITEM =
            ITEMS.register("drop_collector", () -> new BlockItem(
                    ModBlocks.DROP_COLLECTOR.get(), new Item.Properties()));

    public static final Supplier<BlockItem> MAGNET_1_ITEM =
            ITEMS.register("magnet_1", () -> new BlockItem(
                    ModBlocks.MAGNET_1.get(), new Item.Properties()));

    public static final Supplier<BlockItem> MAGNET_2_ITEM =
            ITEMS.register("magnet_2", () -> new BlockItem(
                    ModBlocks.MAGNET_2.get(), new Item.Properties()));

    public static final Supplier<BlockItem> MAGNET_3_ITEM =
            ITEMS.register("magnet_3", () -> new BlockItem(
                    ModBlocks.MAGNET_3.get(), new Item.Properties()));

    // ── Regular items ────────────────────────────────────────────────────────

    public static final Supplier<Item> FLOATING_CORE =
            ITEMS.register("floating_core", () -> new Item(
                    new Item.Properties().stacksTo(64)));

    /**
     * Capped at one per stack, while the floating core keeps the usual 64.
     */
    public static final Supplier<DebugStickItem> DEBUG_STICK =
            ITEMS.register("debug_stick", () -> new DebugStickItem(
                    new Item.Properties().stacksTo(1)));

    private ModItems() {}
}
