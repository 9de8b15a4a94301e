/*
 * Holds deferred registrations for the mod's blocks, and each lambda builds its block only when
 * the registry fires. Each block gets a map colour, hardness and sound, and the magnets also take
 * a tool requirement and two extra constructor numbers.
 */
package com.nortavik.raftfishing.registry;

import com.nortavik.raftfishing.block.DriftCoreBlock;
import com.nortavik.raftfishing.block.DropCollectorBlock;
import com.nortavik.raftfishing.block.MagnetBlock;

import java.util.function.Supplier;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the mod's blocks; magnets differ only in colour, tier and countdown minutes.
 */
public final class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("raftfishing");

    /**
     * The light lambda ignores the state, so the drift core emits level 10 in every state.
     */
    public static final Supplier<DriftCoreBlock> DRIFT_CORE = BLOCKS.register("drift_core",
            () -> new DriftCoreBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_LIGHT_BLUE)
                    .strength(3.0f)
                    .sound(SoundType.AMETHYST)
                    .lightLevel(s -> 10)));

    /**
     * Wooden, with hardness 2.5, and unlike the magnets it sets no tool requirement.
     */
    public static final Supplier<DropCollectorBlock> DROP_COLLECTOR = BLOCKS.register("drop_collector",
            () -> new DropCollectorBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.WOOD)
                    .strength(2.5f)
                    .sound(SoundType.WOOD)));

    /**
     * Magnets drop only when mined with the correct tool, and which tool counts depends on block
     * tags. The three tiers pass 1 and 20, 2 and 10, and 3 and 5 as their final two arguments.
     */
    public static final Supplier<MagnetBlock> MAGNET_1 = BLOCKS.register("magnet_1",
            () -> new MagnetBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(3.5f)
                    .sound(SoundType.LODESTONE)
                    .requiresCorrectToolForDrops(), 1, 20));

    /**
     * Tier 2 halves the countdown to 10 minutes.
     */
    public static final Supplier<MagnetBlock> MAGNET_2 = BLOCKS.register("magnet_2",
            () -> new MagnetBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.GOLD)
                    .strength(3.5f)
                    .sound(SoundType.LODESTONE)
                    .requiresCorrectToolForDrops(), 2, 10));

    /**
     * Tier 3 halves it again, to 5 minutes.
     */
    public static final Supplier<MagnetBlock> MAGNET_3 = BLOCKS.register("magnet_3",
            () -> new MagnetBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DIAMOND)
                    .strength(3.5f)
                    .sound(SoundType.LODESTONE)
                    .requiresCorrectToolForDrops(), 3, 5));

    private ModBlocks() {}
}
