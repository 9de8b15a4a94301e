// Stand-in for the game: the level that block events carry.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
