/*
 * Drives island protection through the game: a protected island refuses breaking, placing and
 * blasts out to 24 blocks from its centre, but magnets may still be placed and broken, and sea
 * mobs are refused. A login unprotects the spawn island if it is protected and sends the joining
 * client every unprotected island. The debug stick toggles the nearest island and drops its
 * progress, and island state and drift cores survive a save and load. A level of another generator
 * has no protection, and b show draws the protection circle. ClientIslandState is static and
 * shared by every test, so each test saves its view flag and unprotected set and puts them back.
 */
package com.nortavik.raftfishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.MapCodec;
import com.nortavik.raftfishing.block.MagnetBlockEntity;
import com.nortavik.raftfishing.client.ClientIslandState;
import com.nortavik.raftfishing.registry.ModItems;
import com.nortavik.raftfishing.world.DriftCoreData;
import com.nortavik.raftfishing.world.IslandData;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

class ProtectionTest extends GameTestBase {
    /**
     * AREA follows each refused break or place. SPAWN goes to a player whose login unprotected the
     * spawn island, which is why the player joined by startWorld has SPAWN first.
     */
    private static final String AREA = "This island area is protected.", SPAWN = "The spawn island is no longer protected.";
    /**
     * Client state from before the test, restored afterwards so one test's toggles can't change
     * the next test's rendering or unprotected set.
     */
    private boolean view;
    private Set<Long> unprotected;

    /** Keeps the client's view flag (and starts with the view off) and the set this world's login sent it. */
    @BeforeEach
    void saveClient() {
        view = ClientIslandState.isShowProtection();
        // toggleVisualization flips the flag rather than setting it, so it is called only when the
        // view is on; the test then starts with it off.
        if (view) ClientIslandState.toggleVisualization();
        unprotected = IslandData.get(level).getUnprotectedSet();
    }

    @AfterEach
    void restoreClient() {
        // Flip only when the flag differs from the saved one, since a second flip would undo it.
        if (ClientIslandState.isShowProtection() != view) ClientIslandState.toggleVisualization();
        ClientIslandState.setUnprotected(unprotected);
    }

    /**
     * Uses the debug stick on the top face of pos; the stick acts on the nearest island, so pos
     * need not lie on the island.
     */
    private InteractionResult stick(BlockPos pos) { return use(new ItemStack(ModItems.DEBUG_STICK.get()), pos, Direction.UP); }

    /** Draws a frame; every line must lie on the far island's protection circle, just above the sea. */
    private String frame() {
        Minecraft.getInstance().renderFrame();
        var lines = Minecraft.getInstance().renderBuffers().bufferSource().vertices;
        for (var v : lines) {
            // Vertices are relative to the eye, so the player's x and z are added back; the circle
            // is centred on the middle of the island's centre block, (1096.5, -967.5), with the
            // same radius 24 that the break test puts between in and out.
            assertEquals(24, Math.hypot(v.x() + player.getX() - 1096.5, v.z() + player.getZ() + 967.5), 1e-3);
            // Adding y and the 1.62 eye height must give 64.05, just over the top face of the
            // water block at 63.
            assertEquals(64.05, v.y() + player.getY() + 1.62, 1e-3);
        }
        // Returns the vertex count followed by the distinct colours in hex, such as 128[ffff4040],
        // so one string pins both how much was drawn and that one colour was used.
        return lines.size() + lines.stream().map(v -> Integer.toHexString(v.color())).distinct().toList().toString();
    }

    @Test
    void aProtectedIslandRefusesBreakPlaceBlastAndSeaMobs() {
        BlockPos in = new BlockPos(1120, 64, -968), out = in.offset(1, 0, 0); // 24 and 25 from the island's centre
        level.setBlock(in, Blocks.DIRT.defaultBlockState(), 3);
        level.setBlock(out, Blocks.DIRT.defaultBlockState(), 3);
        // The grass top refuses both breaking and placing, and each refusal adds one AREA message.
        assertFalse(player.gameMode.destroyBlock(FAR_ISLAND));
        assertEquals(InteractionResult.FAIL, place(Items.DIRT, FAR_ISLAND));
        assertTrue(level.getBlockState(FAR_ISLAND.above()).isAir());
        // A magnet may still be placed on the protected island, and broken again.
        assertEquals(InteractionResult.SUCCESS, place(ModItems.MAGNET_1_ITEM.get(), FAR_ISLAND));
        assertTrue(player.gameMode.destroyBlock(FAR_ISLAND.above()));
        // Neither blast changes a protected block: power 2 at the centre leaves the grass and
        // power 1 at in leaves that dirt, yet it clears out, one block past the limit.
        level.explode(null, 1096, 65, -968, 2);
        level.explode(null, 1120, 64, -968, 1);
        assertEquals(Blocks.GRASS_BLOCK, level.getBlockState(FAR_ISLAND).getBlock());
        assertEquals(Blocks.DIRT, level.getBlockState(in).getBlock());
        assertTrue(level.getBlockState(out).isAir());
        // Both sea mobs are refused here; the same calls succeed in a level of another generator.
        assertFalse(level.addFreshEntity(EntityType.SQUID.create(level)));
        assertFalse(level.addFreshEntity(EntityType.DROWNED.create(level)));
        // Only the failed break and the failed place send a message; blasts and refused mobs add
        // none.
        assertEquals(List.of(SPAWN, AREA, AREA), messages());
    }

    @Test
    void aLoginUnprotectsTheSpawnIslandOnceAndSendsTheWholeSet() {
        BlockPos spawnIsland = new BlockPos(8, 65, 8);
        // The first login already unprotected the spawn island, so the stick protects it again and
        // the client's set loses chunk (0, 0).
        stick(spawnIsland);
        assertFalse(ClientIslandState.isUnprotected(0, 0));
        // Unprotects the far island, which the next login must also send.
        stick(FAR_ISLAND);
        ClientIslandState.setUnprotected(Set.of()); // the next player's client starts empty
        // B's login finds the spawn island protected, unprotects it and tells only B; the emptied
        // client state then holds both islands, so the whole set was sent, not just the change.
        assertEquals(List.of(SPAWN), server.placeNewPlayer("B", 0).messages.stream().map(m -> m.getString()).toList());
        assertTrue(ClientIslandState.isUnprotected(0, 0) && ClientIslandState.isUnprotected(68, -61));
        assertTrue(player.gameMode.destroyBlock(spawnIsland));
        // C's login finds the spawn island already unprotected and sends nothing.
        assertEquals(List.of(), server.placeNewPlayer("C", 0).messages);
    }

    @Test
    void theDebugStickTogglesTheNearestIslandClearsItsProgressAndSyncs() {
        BlockPos magnet = FAR_ISLAND.above();
        // The magnet lands on the island top at magnet; twenty ticks give the island progress for
        // the toggle to clear.
        place(ModItems.MAGNET_3_ITEM.get(), FAR_ISLAND);
        tick(20);
        // Twenty blocks east of the centre the stick still finds this island and turns its
        // protection off, which the client state shows at once.
        assertEquals(InteractionResult.SUCCESS, stick(FAR_ISLAND.offset(20, 0, 0)));
        assertTrue(ClientIslandState.isUnprotected(68, -61));
        assertTrue(player.gameMode.destroyBlock(FAR_ISLAND.offset(-1, 0, 0)));
        // At the centre it turns protection back on, so breaking fails again with AREA.
        assertEquals(InteractionResult.SUCCESS, stick(FAR_ISLAND));
        assertFalse(ClientIslandState.isUnprotected(68, -61));
        assertFalse(player.gameMode.destroyBlock(FAR_ISLAND.offset(1, 0, 0)));
        // A second magnet on top of the first reports the full 6000 ticks, as the toggle cleared
        // the island's progress.
        place(ModItems.MAGNET_3_ITEM.get(), magnet);
        assertEquals(6000, ((MagnetBlockEntity) level.getBlockEntity(magnet.above())).getTicksRemaining());
        // With no island near, the stick fails and says so.
        assertEquals(InteractionResult.FAIL, stick(new BlockPos(600, 63, 600)));
        assertEquals(List.of(SPAWN, "Island protection off.", "Island protection on.", AREA, "There is no island nearby."), messages());
    }

    @Test
    void islandStateAndDriftCoresSurviveASaveAndLoad() throws Exception {
        // A water block at sea level; getCores giving back this exact position shows the drift
        // core took the water's place.
        BlockPos core = new BlockPos(40, 63, 40);
        place(ModItems.DRIFT_CORE_ITEM.get(), core);
        place(ModItems.MAGNET_3_ITEM.get(), FAR_ISLAND);
        tick(20);
        // A new server is built from what stopServer returns, and its overworld replaces level for
        // the checks below.
        level = new MinecraftServer("raftfishing:ocean_world", server.stopServer()).overworld();
        assertFalse(IslandData.get(level).isProtected(0, 0));
        assertTrue(IslandData.get(level).isProtected(68, -61));
        // The twenty ticks of progress are kept: 20 / 6000.0, about 0.00333.
        assertEquals(20 / 6000.0, IslandData.get(level).getProgress(68, -61), 1e-9);
        assertEquals(List.of(core), DriftCoreData.get(level).getCores());
    }

    @Test
    void noProtectionInALevelOfAnotherGenerator() {
        // A level built straight from a generator that is not the mod's ocean generator, with an
        // empty data storage.
        level = new ServerLevel(Level.OVERWORLD, new ChunkGenerator(null) {
            @Override protected MapCodec<? extends ChunkGenerator> codec() { return null; }
            @Override public void applyCarvers(WorldGenRegion r, long s, RandomState rs, BiomeManager b, StructureManager m, ChunkAccess c, GenerationStep.Carving k) {}
            @Override public void buildSurface(WorldGenRegion r, StructureManager m, RandomState rs, ChunkAccess c) {}
            @Override public CompletableFuture<ChunkAccess> fillFromNoise(Blender b, RandomState rs, StructureManager m, ChunkAccess c) { return CompletableFuture.completedFuture(c); }
            @Override public int getGenDepth() { return 384; }
            @Override public int getSeaLevel() { return 63; }
            @Override public int getMinY() { return -64; }
            @Override public int getBaseHeight(int x, int z, Heightmap.Types t, LevelHeightAccessor l, RandomState rs) { return 0; }
            @Override public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor l, RandomState rs) { return null; }
            @Override public void addDebugScreenInfo(List<String> i, RandomState rs, BlockPos p) {}
            @Override public void spawnOriginalMobs(WorldGenRegion r) {}
        }, new DimensionDataStorage(new HashMap<>()));
        // This player is made outside a server, so the login event is posted by hand; it must not
        // produce SPAWN here.
        player = new ServerPlayer(level, "C", 4);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // This generator builds nothing, so dirt is set first to give the place call a block to
        // use.
        level.setBlock(FAR_ISLAND, Blocks.DIRT.defaultBlockState(), 3);
        // Everything the ocean world refused passes here, and no message is sent.
        assertEquals(InteractionResult.SUCCESS, place(Items.DIRT, FAR_ISLAND));
        assertTrue(player.gameMode.destroyBlock(FAR_ISLAND.above()));
        level.explode(null, 1096, 65, -968, 1);
        assertTrue(level.getBlockState(FAR_ISLAND).isAir());
        assertTrue(level.addFreshEntity(EntityType.SQUID.create(level)));
        assertTrue(level.addFreshEntity(EntityType.DROWNED.create(level)));
        assertEquals(List.of(), messages());
    }

    @Test
    void bShowOutlinesTheNearIslandInTheColourOfItsProtection() {
        // Stands the player over the far island's centre, so its circle is the one drawn.
        player.setPos(1096.5, 66, -967.5);
        // The view is off from saveClient, so this first b show turns it on.
        assertEquals(List.of("Island protection view toggled."), run("b show"));
        assertEquals("128[ffff4040]", frame());
        stick(FAR_ISLAND);
        // After the stick unprotects the island, the same circle is drawn in a second colour.
        assertEquals("128[ff40ff40]", frame());
        // A second b show turns the view off, so nothing is drawn.
        run("b show");
        assertEquals("0[]", frame());
    }

    @Test
    void bShowFromTheConsoleNeedsAPlayer() {
        for (String cmd : List.of("b show", "b show on", "b show off")) {
            // None of the three forms runs without a player; the view stays off, and the frame
            // below draws nothing.
            assertEquals(List.of("A player is required to run this command here"), run(server, server.createCommandSourceStack(), cmd));
        }
        assertEquals("0[]", frame());
    }
}
