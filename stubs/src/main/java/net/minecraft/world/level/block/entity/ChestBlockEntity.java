// Stand-in for the game: a chest's 27 slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity {
    public static final BlockEntityType<ChestBlockEntity> TYPE = BlockEntityType.Builder.of(ChestBlockEntity::new).build(null);
    /**
     * Never saved; the game's chest writes its items in saveAdditional.
     */
    private final SimpleContainer items = new SimpleContainer(27);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    public ItemStack getItem(int slot) { return items.getItem(slot); }

    public void setItem(int slot, ItemStack stack) { items.setItem(slot, stack); }
}
