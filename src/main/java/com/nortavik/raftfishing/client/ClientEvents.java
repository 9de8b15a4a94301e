/*
 * Wires client-only hooks. On the mod event bus it registers the floating-drop entity renderer and
 * a farmland colour handler. On the NeoForge game bus it adds the island-protection level renderer
 * and the magnet countdown HUD. None of these are active until register is called with the mod
 * bus.
 */
package com.nortavik.raftfishing.client;

import com.nortavik.raftfishing.client.render.FloatingDropRenderer;
import com.nortavik.raftfishing.registry.ModEntities;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-side event wiring: mod bus listeners (renderers, block colours) and
 * NeoForge bus listeners for client-only overlays.
 */
public final class ClientEvents {

    private ClientEvents() {
    }

    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(ClientEvents::registerRenderers);
        modEventBus.addListener(ClientEvents::registerBlockColors);

        NeoForge.EVENT_BUS.addListener(IslandProtectionRenderer::onRenderLevel);
        NeoForge.EVENT_BUS.addListener(MagnetCountdownHud::onRenderGui);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.FLOATING_DROP.get(), FloatingDropRenderer::new);
    }

    /** Tint farmland in greyscale, darker the higher its MOISTURE. */
    private static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        event.register(
                (state, level, pos, tintIndex) -> {
                    // Only tint layer 0 is shaded; any other layer gets opaque white, which leaves
                    // its texture colours unchanged.
                    if (tintIndex != 0) {
                        return 0xFFFFFFFF;
                    }
                    // The handler is registered only for farmland, so every state passed in
                    // carries MOISTURE, from 0 to 7.
                    int moisture = state.getValue(FarmBlock.MOISTURE);
                    // Greyscale: white (dry, moisture 0) → dark grey (wet, moisture 7).
                    float t = 1.0F - (float) moisture / 7.0F * 0.55F;
                    // Example: moisture 7 gives t = 0.45 and v = 114 after truncation, so the
                    // colour is 0xFF727272; moisture 0 gives v = 255, plain white.
                    int v = (int) (t * 255.0F);
                    return 0xFF000000 | (v << 16) | (v << 8) | v;
                },
                Blocks.FARMLAND
        );
    }
}
