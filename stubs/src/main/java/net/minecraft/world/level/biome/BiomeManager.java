// Stand-in for the game: a parameter type of carvers, which the stand-in never runs.
package net.minecraft.world.level.biome;

public class BiomeManager {
}
