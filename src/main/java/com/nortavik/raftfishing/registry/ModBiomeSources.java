/*
 * Registers the OceanBiomeSource codec as raftfishing:ocean_biomes so world data can name and
 * serialize this biome source. The DeferredRegister takes effect only once it is attached to the
 * mod event bus.
 */
package com.nortavik.raftfishing.registry;

import com.nortavik.raftfishing.world.OceanBiomeSource;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.BiomeSource;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBiomeSources {

    public static final DeferredRegister<MapCodec<? extends BiomeSource>> BIOME_SOURCES =
            DeferredRegister.create(Registries.BIOME_SOURCE, "raftfishing");

    public static final Supplier<MapCodec<OceanBiomeSource>> OCEAN_BIOMES =
            BIOME_SOURCES.register("ocean_biomes", () -> OceanBiomeSource.CODEC);

    private ModBiomeSources() {}
}
