// Stand-in for the game: block sound sets the mod's blocks name; the stand-in plays none.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType AMETHYST = new SoundType(), WOOD = new SoundType(), LODESTONE = new SoundType();
}
