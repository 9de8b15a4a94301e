// Stand-in for the game: the server's overworld, its chunk source, saved data, players, spawn and tick
// (entities, random block ticks in every loaded chunk, block entity tickers).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension, ChunkGenerator generator, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.chunkSource = new ServerChunkCache(this, generator);
        this.dataStorage = dataStorage;
    }

    public ServerChunkCache getChunkSource() { return chunkSource; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    @Override public List<ServerPlayer> players() { return players; }
    @Override public int getSeaLevel() { return chunkSource.getGenerator().getSeaLevel(); }
    @Override public ChunkAccess getChunk(int x, int z) { return chunkSource.getChunk(x, z); }
    @Override public boolean isLoaded(BlockPos pos) { return chunkSource.hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    /** Worlds of this stand-in spawn at the origin. */
    public BlockPos getSharedSpawnPos() { return BlockPos.ZERO; }

    public void addNewPlayer(ServerPlayer player) {
        players.add(player);
        addFreshEntity(player);
    }

    /** Ticks entities, then random block ticks, then block entity tickers, then posts LevelTickEvent.Post. */
    public void tick(BooleanSupplier hasTimeLeft) {
        // hasTimeLeft goes unused, and entities tick before random block ticks, whereas the game's
        // level runs its chunk source, random ticks included, before entities.
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved()) {
                e.tickCount++;
                e.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
        players.removeIf(Entity::isRemoved);
        // A random tick may load a neighbouring chunk, so walk a copy.
        for (ChunkAccess chunk : List.copyOf(chunkSource.getLoadedChunks())) tickChunk(chunk);
        for (BlockEntity be : List.copyOf(blockEntities.values())) tickBlockEntity(be);
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    /** 3 random positions per 16-high section, the randomTickSpeed rule's default; most blocks do nothing. */
    private void tickChunk(ChunkAccess chunk) {
        int x = chunk.getPos().x << 4, z = chunk.getPos().z << 4;
        // Every section of every loaded chunk is ticked, whereas the game skips sections with no
        // randomly ticking blocks and chunks outside players' simulation distance.
        for (int y = getMinBuildHeight(); y < getMaxBuildHeight(); y += 16) {
            for (int i = 0; i < 3; i++) {
                BlockPos pos = new BlockPos(x + random.nextInt(16), y + random.nextInt(16), z + random.nextInt(16));
                chunk.getBlockState(pos).randomTick(this, pos, random);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = getBlockState(be.getBlockPos());
        if (blockEntities.get(be.getBlockPos()) != be || !(state.getBlock() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }
}
