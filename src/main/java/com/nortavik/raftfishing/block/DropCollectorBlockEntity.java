/*
 * Block entity that pulls floating drop entities from the space around its block into a 27-slot
 * inventory. Every fourth server tick, serverTick calls collectNearbyDrops, which feeds a copy of
 * each drop's stack to insertStack. insertStack tops up matching stacks first and then fills empty
 * slots. A drop that is fully absorbed is discarded, and one that is only partly absorbed keeps
 * the leftover. The same inventory backs the three-row chest menu, and it is saved under the
 * "Items" tag.
 */
package com.nortavik.raftfishing.block;

import com.nortavik.raftfishing.entity.FloatingDropEntity;
import com.nortavik.raftfishing.registry.ModBlockEntities;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class DropCollectorBlockEntity extends BlockEntity implements MenuProvider {
    private static final int SLOTS = 27;
    private static final int SCAN_INTERVAL = 4;
    private static final double SCAN_INFLATE = 1.0;

    /**
     * The override forwards container changes to the block entity. Edits made through the menu or
     * an item handler then mark the chunk dirty and get saved.
     */
    private final SimpleContainer inventory = new SimpleContainer(SLOTS) {
        @Override
        public void setChanged() {
            super.setChanged();
            DropCollectorBlockEntity.this.setChanged();
        }
    };

    /**
     * The counter is not saved, so it starts again at 0 after a reload.
     */
    private int tickCounter = 0;

    public DropCollectorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DROP_COLLECTOR.get(), pos, state);
    }

    public Container getInventory() {
        return inventory;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DropCollectorBlockEntity be) {
        // Pre-increment means calls one to three return early and the fourth resets the counter
        // and scans, so one scan runs every 4 ticks.
        if (++be.tickCounter < SCAN_INTERVAL) return;
        be.tickCounter = 0;

        be.collectNearbyDrops(level, pos);
    }

    private void collectNearbyDrops(Level level, BlockPos pos) {
        // new AABB(pos) is the block's unit cube. Inflating it by 1.0 on each side gives a 3x3x3
        // region centred on the collector.
        AABB scan = new AABB(pos).inflate(SCAN_INFLATE);
        // Only live drops that still hold items are considered, so empty drops are never discarded
        // by mistake.
        List<FloatingDropEntity> drops = level.getEntitiesOfClass(
                FloatingDropEntity.class, scan,
                d -> d.isAlive() && !d.getItemStack().isEmpty());

        if (drops.isEmpty()) return;

        boolean collectedAny = false;
        for (FloatingDropEntity drop : drops) {
            // The copy lets insertStack shrink its argument without touching the drop, and the
            // check below still sees the original count. For example, a drop of 10 with room for 4
            // gets a remainder of 6, and 6 ≠ 10 means the drop is trimmed to 6.
            ItemStack stack = drop.getItemStack().copy();
            ItemStack remainder = insertStack(stack);
            if (remainder.isEmpty()) {
                drop.discard();
                collectedAny = true;
            } else if (remainder.getCount() != drop.getItemStack().getCount()) {
                drop.setItemStack(remainder);
                collectedAny = true;
            }
        }

        // At most one quiet pickup sound plays per scan, however many drops were taken.
        if (collectedAny) {
            level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.25f, 1.6f);
        }
    }

    /**
     * insertStack shrinks the stack it is given and returns that same object as the leftover,
     * which is empty when everything fit. Filling partial stacks before empty slots keeps the
     * items together.
     */
    private ItemStack insertStack(ItemStack stack) {
        if (stack.isEmpty()) return stack;

        // Try merging with existing matching stacks
        for (int slot = 0; slot < inventory.getContainerSize() && !stack.isEmpty(); slot++) {
            ItemStack inSlot = inventory.getItem(slot);
            if (inSlot.isEmpty()) continue;
            if (!ItemStack.isSameItemSameComponents(inSlot, stack)) continue;
            // The cap is the lower of the container limit and the item's own limit. For example,
            // with a limit of 16 and 10 already in the slot, space is 6.
            int max = Math.min(inventory.getMaxStackSize(), inSlot.getMaxStackSize());
            int space = max - inSlot.getCount();
            if (space <= 0) continue;
            int toAdd = Math.min(stack.getCount(), space);
            inSlot.grow(toAdd);
            // setItem is called even though the stack grew in place, because
            // SimpleContainer.setItem triggers setChanged and so the save.
            inventory.setItem(slot, inSlot);
            stack.shrink(toAdd);
        }

        // Place remainder into empty slots
        for (int slot = 0; slot < inventory.getContainerSize() && !stack.isEmpty(); slot++) {
            if (inventory.getItem(slot).isEmpty()) {
                int max = Math.min(inventory.getMaxStackSize(), stack.getMaxStackSize());
                int toPlace = Math.min(stack.getCount(), max);
                // The slot gets its own copy, so the later shrink of the leftover does not change
                // what was placed.
                ItemStack placed = stack.copy();
                placed.setCount(toPlace);
                inventory.setItem(slot, placed);
                stack.shrink(toPlace);
            }
        }

        return stack;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.raftfishing.drop_collector");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        // threeRows expects exactly 27 slots, which matches SLOTS.
        return ChestMenu.threeRows(containerId, playerInv, inventory);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Items", inventory.createTag(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // If the tag has no "Items" list, the inventory is left unchanged.
        if (tag.contains("Items", Tag.TAG_LIST)) {
            inventory.fromTag(tag.getList("Items", Tag.TAG_COMPOUND), registries);
        }
    }
}
