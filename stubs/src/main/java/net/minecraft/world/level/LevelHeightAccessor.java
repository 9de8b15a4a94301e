// Stand-in for the game: the height range a generator is asked about.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
}
