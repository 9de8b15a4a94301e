// Stand-in for the game: chunk blending, a parameter type only.
package net.minecraft.world.level.levelgen.blending;

public class Blender {
}
