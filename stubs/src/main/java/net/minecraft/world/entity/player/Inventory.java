// Stand-in for the game: a player's 36 slots; add() tops up matching stacks before empty slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public int selected;

    public Inventory(Player player) { super(36); }

    public ItemStack getSelected() { return getItem(selected); }

    /** Takes what fits out of the stack; true when all of it was taken. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            // Scans from slot 0; Minecraft tops up the selected slot first.
            for (int slot = 0; slot < getContainerSize() && !stack.isEmpty(); slot++) {
                ItemStack inSlot = getItem(slot);
                if (pass == 0 && (inSlot.isEmpty() || !ItemStack.isSameItemSameComponents(inSlot, stack))) continue;
                if (pass == 1 && !inSlot.isEmpty()) continue;
                int room = Math.min(getMaxStackSize(), stack.getMaxStackSize()) - inSlot.getCount();
                int moved = Math.min(room, stack.getCount());
                if (moved <= 0) continue;
                ItemStack grown = stack.copy();
                grown.setCount(inSlot.getCount() + moved);
                setItem(slot, grown);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
