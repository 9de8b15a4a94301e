// Stand-in for the game: a plant block type the mod checks for; it grows no further here.
package net.minecraft.world.level.block;

/**
 * No age property here, unlike the game.
 */
public class StemBlock extends Block {
    public StemBlock(Properties properties) { super(properties); }
}
