// Stand-in for the game: the integrated server: the overworld built from a world preset, its commands, players and ticks.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    /** Chunks generated around the spawn before anyone joins, in each direction. */
    private static final int SPAWN_CHUNK_RADIUS = 4;
    private final ServerLevel overworld;
    private final Commands commands = new Commands();
    /** The world's saved data, as its data folder holds it. */
    private final Map<String, CompoundTag> savedData;

    public MinecraftServer(String worldPreset) throws IOException { this(worldPreset, new HashMap<>()); }

    /**
     * Opens a world with the saved data an earlier server left when it stopped; the overworld is built from
     * data/NAMESPACE/worldgen/world_preset/PATH.json, decoded through the registered codecs.
     */
    public MinecraftServer(String worldPreset, Map<String, CompoundTag> savedData) throws IOException {
        this.savedData = savedData;
        ResourceLocation id = ResourceLocation.tryParse(worldPreset);
        String path = "data/" + id.getNamespace() + "/worldgen/world_preset/" + id.getPath() + ".json";
        JsonObject preset;
        try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IOException("No world preset " + path);
            preset = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject dimension = preset.getAsJsonObject("dimensions").getAsJsonObject("minecraft:overworld");
        overworld = new ServerLevel(Level.OVERWORLD, ChunkGenerator.CODEC.decode(dimension.get("generator")), new DimensionDataStorage(savedData));
        for (int x = -SPAWN_CHUNK_RADIUS; x <= SPAWN_CHUNK_RADIUS; x++) {
            for (int z = -SPAWN_CHUNK_RADIUS; z <= SPAWN_CHUNK_RADIUS; z++) overworld.getChunk(x, z);
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() { return overworld; }
    public Commands getCommands() { return commands; }

    /** The console, at the highest op level. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(null, overworld, 4); }

    /** Joins a player at the world spawn, on top of the highest block there, and becomes that player's client. */
    public ServerPlayer placeNewPlayer(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(overworld, name, permissionLevel);
        BlockPos spawn = overworld.getHeightmapPos(Heightmap.Types.WORLD_SURFACE, overworld.getSharedSpawnPos());
        player.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        overworld.addNewPlayer(player);
        // Client and server share this level and player here; in the game the client keeps its
        // own.
        Minecraft.getInstance().level = overworld;
        Minecraft.getInstance().player = player;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void tickServer(BooleanSupplier hasTimeLeft) { overworld.tick(hasTimeLeft); }

    /** Saves the world's data and returns it, for a later server to open. */
    public Map<String, CompoundTag> stopServer() {
        // Returns the map it was opened with; the game's stopServer returns nothing.
        overworld.getDataStorage().save();
        return savedData;
    }
}
