// Stand-in for the game: sea pickles, 1 to 4 to a block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SeaPickleBlock extends Block {
    public static final IntegerProperty PICKLES = IntegerProperty.create("pickles", 1, 4);

    public SeaPickleBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(PICKLES, 1));
    }
}
