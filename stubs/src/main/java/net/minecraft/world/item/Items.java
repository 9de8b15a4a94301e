// Stand-in for the game: the vanilla items the mod's loot table, chest reward and farming name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Only these items exist in this stub; the game registers every vanilla item.
 */
public final class Items {
    public static final Item AIR = block("air", Blocks.AIR);
    public static final Item OAK_LOG = block("oak_log", Blocks.OAK_LOG);
    public static final Item OAK_PLANKS = item("oak_planks", 64);
    public static final Item STICK = item("stick", 64);
    public static final Item KELP = block("kelp", Blocks.KELP);
    public static final Item SEAGRASS = block("seagrass", Blocks.SEAGRASS);
    public static final Item APPLE = item("apple", 64);
    public static final Item STRING = item("string", 64);
    public static final Item FEATHER = item("feather", 64);
    public static final Item COD = item("cod", 64);
    public static final Item SALMON = item("salmon", 64);
    public static final Item TROPICAL_FISH = item("tropical_fish", 64);
    public static final Item EMERALD = item("emerald", 64);
    public static final Item ENDER_PEARL = item("ender_pearl", 16);
    public static final Item DIRT = block("dirt", Blocks.DIRT);
    public static final Item CHEST = block("chest", Blocks.CHEST);
    public static final Item WHEAT_SEEDS = block("wheat_seeds", Blocks.WHEAT);
    public static final Item PUMPKIN_SEEDS = block("pumpkin_seeds", Blocks.PUMPKIN_STEM);

    private Items() {}

    private static Item item(String name, int stackSize) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties().stacksTo(stackSize)));
    }

    private static Item block(String name, Block block) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new BlockItem(block, new Item.Properties()));
    }
}
