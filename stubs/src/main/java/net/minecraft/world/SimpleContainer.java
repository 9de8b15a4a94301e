// Stand-in for the game: a plain list of item slots, saved as a list of its stacks.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        setChanged();
    }

    /**
     * Empty, while the game's notifies its listeners.
     */
    @Override public void setChanged() {}

    public ListTag createTag(HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) list.add(stack.save(registries));
        }
        return list;
    }

    public void fromTag(ListTag list, HolderLookup.Provider registries) {
        Arrays.fill(items, ItemStack.EMPTY);
        for (int i = 0; i < list.size() && i < items.length; i++) {
            // Puts stack i in slot i; the game uses addItem, which merges stacks.
            items[i] = ItemStack.parse(registries, list.get(i)).orElse(ItemStack.EMPTY);
        }
    }
}
