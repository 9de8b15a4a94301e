/*
 * Registers the OceanChunkGenerator codec as raftfishing:ocean_world, the id under which dimension
 * data selects and serializes this generator. Like the other DeferredRegisters, it must be
 * attached to the mod event bus.
 */
package com.nortavik.raftfishing.registry;

import com.nortavik.raftfishing.world.OceanChunkGenerator;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModChunkGenerators {

    public static final DeferredRegister<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.CHUNK_GENERATOR, "raftfishing");

    public static final Supplier<MapCodec<OceanChunkGenerator>> OCEAN_WORLD =
            CHUNK_GENERATORS.register("ocean_world", () -> OceanChunkGenerator.CODEC);

    private ModChunkGenerators() {}
}
