// Stand-in for the game: a chest menu of rows of nine slots over a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    private ChestMenu(int containerId, Container container, int rows) {
        super(containerId);
        if (container.getContainerSize() < rows * 9) throw new IllegalArgumentException("Container size is too small");
        this.container = container;
    }

    /**
     * Ignores playerInventory; Minecraft adds those slots too.
     */
    public static ChestMenu threeRows(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(containerId, container, 3);
    }

    public Container getContainer() { return container; }
}
