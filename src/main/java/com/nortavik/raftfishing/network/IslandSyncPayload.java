/*
 * Carries the complete set of unprotected island keys from server to client and replaces the
 * client's copy on the main thread. The wire format is a VarInt count followed by one 8-byte long
 * per key.
 */
package com.nortavik.raftfishing.network;

import com.nortavik.raftfishing.client.ClientIslandState;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record IslandSyncPayload(Set<Long> unprotected) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<IslandSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("raftfishing", "island_sync"));

    public static final StreamCodec<FriendlyByteBuf, IslandSyncPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public IslandSyncPayload decode(FriendlyByteBuf buf) {
                    // For example, two keys encode as a one-byte VarInt 2 plus 16 bytes, and an
                    // empty set is just the VarInt 0.
                    int count = buf.readVarInt();
                    Set<Long> set = new HashSet<>();
                    for (int i = 0; i < count; i++) set.add(buf.readLong());
                    return new IslandSyncPayload(set);
                }

                @Override
                public void encode(FriendlyByteBuf buf, IslandSyncPayload payload) {
                    // The count is written first because decode reads exactly that many longs
                    // back.
                    buf.writeVarInt(payload.unprotected.size());
                    for (long k : payload.unprotected) buf.writeLong(k);
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(IslandSyncPayload payload, IPayloadContext context) {
        // enqueueWork moves the update off the network thread onto the client main thread. The
        // whole set is replaced, not merged.
        context.enqueueWork(() -> ClientIslandState.setUnprotected(payload.unprotected));
    }
}
