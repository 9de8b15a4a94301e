// Stand-in for the game: a plant block type the mod checks for; it grows no further here.
package net.minecraft.world.level.block;

public class AttachedStemBlock extends Block {
    public AttachedStemBlock(Properties properties) { super(properties); }
}
