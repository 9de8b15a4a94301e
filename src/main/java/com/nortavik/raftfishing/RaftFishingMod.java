/*
 * Entry point that NeoForge builds with the mod event bus, the mod container and the physical
 * side. The constructor attaches every deferred register to the mod bus and hooks three mod-bus
 * listeners: common setup, capability registration and network registration. It then puts one
 * instance of each feature handler on the game event bus. Client wiring happens only on a physical
 * client. Common setup loads the loot config, and capability registration lets item handlers reach
 * a drop collector's inventory.
 */
package com.nortavik.raftfishing;

import com.nortavik.raftfishing.client.ClientEvents;
import com.nortavik.raftfishing.config.LootConfig;
import com.nortavik.raftfishing.event.CommonEvents;
import com.nortavik.raftfishing.event.FarmingEvents;
import com.nortavik.raftfishing.event.ProtectionEvents;
import com.nortavik.raftfishing.network.ModNetworking;
import com.nortavik.raftfishing.registry.ModBiomeSources;
import com.nortavik.raftfishing.registry.ModBlockEntities;
import com.nortavik.raftfishing.registry.ModBlocks;
import com.nortavik.raftfishing.registry.ModChunkGenerators;
import com.nortavik.raftfishing.registry.ModCreativeModeTabs;
import com.nortavik.raftfishing.registry.ModEntities;
import com.nortavik.raftfishing.registry.ModItems;
import com.nortavik.raftfishing.spawn.DropSpawner;
import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

import org.slf4j.Logger;

@Mod(RaftFishingMod.MODID)
public class RaftFishingMod {
    public static final String MODID = "raftfishing";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The registers are attached here, in the constructor, because deferred registers must be on
     * the mod bus before its registry events fire.
     */
    public RaftFishingMod(IEventBus modEventBus, ModContainer modContainer, Dist dist) {
        // Register our stuff with NeoForge
        ModEntities.ENTITIES.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModCreativeModeTabs.TABS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModChunkGenerators.CHUNK_GENERATORS.register(modEventBus);
        ModBiomeSources.BIOME_SOURCES.register(modEventBus);

        // Mod event listeners
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onRegisterCapabilities);
        modEventBus.addListener(ModNetworking::register);

        // Register game event bus handlers for each feature
        NeoForge.EVENT_BUS.register(new DropSpawner());
        NeoForge.EVENT_BUS.register(new CommonEvents());
        NeoForge.EVENT_BUS.register(new ProtectionEvents());
        NeoForge.EVENT_BUS.register(new FarmingEvents());

        // Client-side event registration
        if (dist.isClient()) {
            ClientEvents.register(modEventBus);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork delays the config load until after the parallel setup phase and runs it on
        // the main thread.
        event.enqueueWork(() -> LootConfig.load());
    }

    private void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so every face of a drop collector exposes the same
        // container. InvWrapper adapts that vanilla Container to the item-handler interface.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.DROP_COLLECTOR.get(),
                (be, side) -> new InvWrapper(be.getInventory())
        );
    }
}
