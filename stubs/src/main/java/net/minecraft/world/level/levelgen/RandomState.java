// Stand-in for the game: noise state handed to generators; the ocean generator uses its own noise.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
