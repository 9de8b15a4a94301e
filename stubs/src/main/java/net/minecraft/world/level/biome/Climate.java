// Stand-in for the game: the climate sampler handed to biome sources; the ocean source ignores it.
package net.minecraft.world.level.biome;

public final class Climate {
    public interface Sampler {}
}
