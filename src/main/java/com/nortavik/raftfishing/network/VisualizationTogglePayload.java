/*
 * A field-less signal from server to client that flips the client's visualization setting each
 * time it arrives. Two packets therefore restore the previous state.
 */
package com.nortavik.raftfishing.network;

import com.nortavik.raftfishing.client.ClientIslandState;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record VisualizationTogglePayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<VisualizationTogglePayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("raftfishing", "vis_toggle"));

    /**
     * StreamCodec.unit writes no bytes and decodes to this one shared instance, which works
     * because the record holds no data.
     */
    public static final StreamCodec<FriendlyByteBuf, VisualizationTogglePayload> STREAM_CODEC =
            StreamCodec.unit(new VisualizationTogglePayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(VisualizationTogglePayload payload, IPayloadContext context) {
        // The toggle is queued onto the client main thread because the handler is called off it.
        context.enqueueWork(ClientIslandState::toggleVisualization);
    }
}
