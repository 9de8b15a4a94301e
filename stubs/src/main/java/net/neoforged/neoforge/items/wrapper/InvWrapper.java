// Stand-in for the game: a container seen as an item handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }

    @Override public int getSlots() { return inv.getContainerSize(); }
    @Override public ItemStack getStackInSlot(int slot) { return inv.getItem(slot); }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack inSlot = inv.getItem(slot);
        if (amount <= 0 || inSlot.isEmpty()) return ItemStack.EMPTY;
        ItemStack taken = inSlot.copy();
        taken.setCount(Math.min(amount, inSlot.getCount()));
        // Writes the remainder with setItem instead of the container's removeItem, which the real
        // wrapper calls.
        if (!simulate) {
            ItemStack left = inSlot.copy();
            left.shrink(taken.getCount());
            inv.setItem(slot, left.isEmpty() ? ItemStack.EMPTY : left);
            inv.setChanged();
        }
        return taken;
    }
}
