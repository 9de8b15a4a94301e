// Stand-in for the game: the type that fluid tags are about.
package net.minecraft.world.level.material;

public class Fluid {
}
