/*
 * Registers the block entity types for the drop collector and the magnets, binding each factory to
 * the blocks that may hold it.
 */
package com.nortavik.raftfishing.registry;

import com.nortavik.raftfishing.block.DropCollectorBlockEntity;
import com.nortavik.raftfishing.block.MagnetBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "raftfishing");

    /**
     * The supplier runs at registration time and calls ModBlocks get(), so block registration must
     * come first. Passing null to build skips the data-fixer type.
     */
    public static final Supplier<BlockEntityType<DropCollectorBlockEntity>> DROP_COLLECTOR =
            BLOCK_ENTITIES.register("drop_collector", () -> BlockEntityType.Builder
                    .of(DropCollectorBlockEntity::new, ModBlocks.DROP_COLLECTOR.get())
                    .build(null));

    /**
     * One type covers all three magnet tiers, so any of those blocks creates a MagnetBlockEntity.
     */
    public static final Supplier<BlockEntityType<MagnetBlockEntity>> MAGNET =
            BLOCK_ENTITIES.register("magnet", () -> BlockEntityType.Builder
                    .of(MagnetBlockEntity::new, ModBlocks.MAGNET_1.get(), ModBlocks.MAGNET_2.get(), ModBlocks.MAGNET_3.get())
                    .build(null));

    private ModBlockEntities() {}
}
