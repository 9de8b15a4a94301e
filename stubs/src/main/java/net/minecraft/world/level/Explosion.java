// Stand-in for the game: an explosion and the block positions it is about to blow up.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class Explosion {
    private final List<BlockPos> toBlow = new ArrayList<>();

    public List<BlockPos> getToBlow() { return toBlow; }
}
