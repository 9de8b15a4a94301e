// Stand-in for the game: a biome; the five ocean biomes are registered, and CODEC reads a biome id.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Biome {
    static {
        for (String name : new String[] {"warm_ocean", "lukewarm_ocean", "ocean", "cold_ocean", "frozen_ocean"}) {
            BuiltInRegistries.BIOME.register(ResourceLocation.withDefaultNamespace(name), new Biome());
        }
    }

    public static final Codec<Holder<Biome>> CODEC = json -> {
        Biome biome = BuiltInRegistries.BIOME.get(ResourceLocation.tryParse(json.getAsString()));
        if (biome == null) throw new IllegalArgumentException("Unknown biome " + json);
        return Holder.direct(biome);
    };
}
