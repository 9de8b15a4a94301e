// Stand-in for the game: the registry lookup passed to saving and loading; nothing here reads it.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
