// Stand-in for the game: answers the biome at a quart position; CODEC picks the source's codec by its "type".
package net.minecraft.world.level.biome;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public abstract class BiomeSource {
    public static final Codec<BiomeSource> CODEC = BiomeSource::dispatch;

    private static BiomeSource dispatch(JsonElement json) {
        String type = json.getAsJsonObject().get("type").getAsString();
        MapCodec<? extends BiomeSource> codec = BuiltInRegistries.BIOME_SOURCE.get(ResourceLocation.tryParse(type));
        // An unknown type throws here at once; the game's dispatch codec reports it as a failed
        // DataResult instead.
        if (codec == null) throw new IllegalArgumentException("Unknown biome source type " + type);
        return codec.decode(json.getAsJsonObject());
    }

    protected abstract MapCodec<? extends BiomeSource> codec();

    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

    public abstract Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ, Climate.Sampler sampler);
}
