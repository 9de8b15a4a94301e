package com.nortavik.raftfishing;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Boots the mod once through the stand-in launcher's bootstrap, then gives each test a new ocean
 * world with one op player joined at the spawn.
 */
public abstract class GameTestBase {
    /** The first island away from the spawn island: chunk (68, -61), grass, radius 10. */
    protected static final BlockPos FAR_ISLAND = new BlockPos(1096, 65, -968);

    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    /**
     * Boots at most once per JVM; synchronized so test classes running in parallel can't bootstrap
     * twice.
     */
    private static synchronized void boot() throws Exception {
        if (!booted) {
            // Boot must write the default config itself, whatever an earlier run left behind.
            Files.deleteIfExists(Path.of("config", "raftfishing.json"));
            // Runs after the delete, so bootstrap finds no file and writes the default config.
            Main.bootstrap(RaftFishingMod.class.getName());
            booted = true;
        }
    }

    private static boolean booted;

    @BeforeEach
    void startWorld() throws Exception {
        boot();
        // A new server per test keeps world state apart, but statics such as LootConfig and
        // ClientIslandState carry over between tests.
        server = new MinecraftServer("raftfishing:ocean_world");
        level = server.overworld();
        // Permission level 4, so op-only commands run for this player.
        player = server.placeNewPlayer("Player", 4);
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
    }

    /** Runs a command as the source and returns what it was told. */
    protected static List<String> run(MinecraftServer server, CommandSourceStack source, String command) {
        server.getCommands().performPrefixedCommand(source, command);
        // Returns the source's whole output list, not just this command's replies.
        return source.output.stream().map(Component::getString).toList();
    }

    protected List<String> run(String command) { return run(server, player.createCommandSourceStack(), command); }

    /** Uses the stack in the player's main hand on the given face of a block. */
    protected InteractionResult use(ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    protected InteractionResult place(Item item, BlockPos pos) { return use(new ItemStack(item), pos, Direction.UP); }

    protected List<String> messages() { return player.messages.stream().map(Component::getString).toList(); }
}
