// Stand-in for the game: the fluid in a block; water is the only fluid here.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(false), WATER = new FluidState(true);
    private final boolean water;

    private FluidState(boolean water) { this.water = water; }

    public boolean isEmpty() { return !water; }

    public boolean is(TagKey<Fluid> tag) { return water && tag == FluidTags.WATER; }
}
