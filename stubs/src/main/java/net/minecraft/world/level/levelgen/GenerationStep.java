// Stand-in for the game: carving steps, a parameter type only.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Carving { AIR, LIQUID }
}
