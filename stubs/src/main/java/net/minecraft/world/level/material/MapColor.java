// Stand-in for the game: map colours the mod's blocks name; nothing here draws maps.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor COLOR_LIGHT_BLUE = new MapColor(), WOOD = new MapColor(), METAL = new MapColor(),
            GOLD = new MapColor(), DIAMOND = new MapColor();
}
