// Stand-in for the game: carries a block entity's update tag; client and server share the level here.
package net.minecraft.network.protocol.game;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public record ClientboundBlockEntityDataPacket(CompoundTag tag) implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) {
        // The update tag gets empty registries here; the game uses the block entity's level
        // registries.
        return new ClientboundBlockEntityDataPacket(be.getUpdateTag(RegistryAccess.EMPTY));
    }
}
