/*
 * Registers both mod payloads with NeoForge under the raftfishing registrar, each as
 * server-to-client only. Their handlers forward to each payload's static handle method.
 */
package com.nortavik.raftfishing.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetworking {

    private ModNetworking() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // The network version; client and server must register the same one.
        final PayloadRegistrar registrar = event.registrar("raftfishing");

        // playToClient means clients accept this packet, but the server does not accept it from
        // them.
        registrar.playToClient(
                IslandSyncPayload.TYPE,
                IslandSyncPayload.STREAM_CODEC,
                (payload, context) -> IslandSyncPayload.handle(payload, context));

        registrar.playToClient(
                VisualizationTogglePayload.TYPE,
                VisualizationTogglePayload.STREAM_CODEC,
                (payload, context) -> VisualizationTogglePayload.handle(payload, context));
    }
}
