// Stand-in for the game: a level seen by world generation.
package net.minecraft.world.level;

public interface WorldGenLevel extends LevelAccessor {
}
