// Stand-in for the game: the vanilla blocks the mod and its generator name, under minecraft: ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    /**
     * Water here is a plain block that never flows or spreads, unlike the game's liquid block.
     */
    public static final Block WATER = register("water", new Block(Properties.of().noCollission().liquid().replaceable()));
    public static final Block BEDROCK = solid("bedrock");
    public static final Block STONE = solid("stone");
    public static final Block DEEPSLATE = solid("deepslate");
    public static final Block DIRT = solid("dirt");
    public static final Block GRASS_BLOCK = solid("grass_block");
    public static final Block SAND = solid("sand");
    public static final Block GRAVEL = solid("gravel");
    public static final Block CLAY = solid("clay");
    public static final Block OAK_LOG = solid("oak_log");
    /**
     * These leaves keep only the persistent flag and never decay; the game's also track distance
     * to logs.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of()));
    public static final Block SEAGRASS = waterPlant("seagrass");
    public static final Block KELP = waterPlant("kelp");
    public static final Block KELP_PLANT = waterPlant("kelp_plant");
    public static final Block SEA_PICKLE = register("sea_pickle", new SeaPickleBlock(Properties.of().noCollission().liquid()));
    /**
     * Coral here never dies, unlike the game's coral, which turns to dead coral out of water.
     */
    public static final Block BRAIN_CORAL_BLOCK = solid("brain_coral_block");
    public static final Block BUBBLE_CORAL_BLOCK = solid("bubble_coral_block");
    public static final Block FIRE_CORAL_BLOCK = solid("fire_coral_block");
    public static final Block HORN_CORAL_BLOCK = solid("horn_coral_block");
    public static final Block TUBE_CORAL_BLOCK = solid("tube_coral_block");
    public static final Block BRAIN_CORAL = waterPlant("brain_coral");
    public static final Block BUBBLE_CORAL = waterPlant("bubble_coral");
    public static final Block FIRE_CORAL = waterPlant("fire_coral");
    public static final Block HORN_CORAL = waterPlant("horn_coral");
    public static final Block TUBE_CORAL = waterPlant("tube_coral");
    public static final Block BRAIN_CORAL_FAN = waterPlant("brain_coral_fan");
    public static final Block BUBBLE_CORAL_FAN = waterPlant("bubble_coral_fan");
    public static final Block FIRE_CORAL_FAN = waterPlant("fire_coral_fan");
    public static final Block HORN_CORAL_FAN = waterPlant("horn_coral_fan");
    public static final Block TUBE_CORAL_FAN = waterPlant("tube_coral_fan");
    /**
     * This chest has no facing or double-chest properties, unlike the game's.
     */
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of()));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of()));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().noCollission()));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", new StemBlock(Properties.of().noCollission()));

    private Blocks() {}

    private static Block solid(String name) { return register(name, new Block(Properties.of())); }

    private static Block waterPlant(String name) { return register(name, new Block(Properties.of().noCollission().liquid().replaceable())); }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
