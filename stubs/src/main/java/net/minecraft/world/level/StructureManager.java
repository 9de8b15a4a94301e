// Stand-in for the game: structures, of which the stand-in places none.
package net.minecraft.world.level;

public class StructureManager {
}
