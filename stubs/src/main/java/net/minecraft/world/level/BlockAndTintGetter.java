// Stand-in for the game: a level as block colour handlers see it.
package net.minecraft.world.level;

public interface BlockAndTintGetter {
}
