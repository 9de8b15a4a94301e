/*
 * Chooses one of five ocean biomes for each position from IslandLocator's temperature noise alone,
 * ignoring height and the climate sampler. The codec reads and writes the five biome holders under
 * the keys warm, lukewarm, normal, cold and frozen. collectPossibleBiomes reports the same five.
 */
package com.nortavik.raftfishing.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

public class OceanBiomeSource extends BiomeSource {
    public static final MapCodec<OceanBiomeSource> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Biome.CODEC.fieldOf("warm").forGetter(s -> s.warmOcean),
            Biome.CODEC.fieldOf("lukewarm").forGetter(s -> s.lukewarmOcean),
            Biome.CODEC.fieldOf("normal").forGetter(s -> s.ocean),
            Biome.CODEC.fieldOf("cold").forGetter(s -> s.coldOcean),
            Biome.CODEC.fieldOf("frozen").forGetter(s -> s.frozenOcean)
    ).apply(instance, OceanBiomeSource::new));

    private final Holder<Biome> warmOcean;
    private final Holder<Biome> lukewarmOcean;
    private final Holder<Biome> ocean;
    private final Holder<Biome> coldOcean;
    private final Holder<Biome> frozenOcean;

    public OceanBiomeSource(Holder<Biome> warmOcean, Holder<Biome> lukewarmOcean, Holder<Biome> ocean,
                            Holder<Biome> coldOcean, Holder<Biome> frozenOcean) {
        this.warmOcean = warmOcean;
        this.lukewarmOcean = lukewarmOcean;
        this.ocean = ocean;
        this.coldOcean = coldOcean;
        this.frozenOcean = frozenOcean;
    }

    @Override
    protected MapCodec<? extends BiomeSource> codec() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        // Lists every biome getNoiseBiome can return, so the game knows the full set this source
        // uses.
        return Stream.of(warmOcean, lukewarmOcean, ocean, coldOcean, frozenOcean);
    }

    @Override
    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        // A quart is 4 blocks, so the shift gives block coordinates; quartY is unused, so a column
        // has one biome at every height.
        int blockX = quartX << 2;
        int blockZ = quartZ << 2;
        double temp = IslandLocator.getTemperature(blockX, blockZ);
        // The thresholds split [0, 1) into bands: below 0.15 frozen, up to 0.30 cold, up to 0.55
        // normal, up to 0.75 lukewarm, the rest warm. Example: 0.62 returns lukewarm.
        if (temp < 0.15) return frozenOcean;
        if (temp < 0.30) return coldOcean;
        if (temp < 0.55) return ocean;
        if (temp < 0.75) return lukewarmOcean;
        return warmOcean;
    }
}
