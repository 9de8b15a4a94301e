// Stand-in for the game: the region handed to later generation steps, which the stand-in does not run.
package net.minecraft.server.level;

public class WorldGenRegion {
}
