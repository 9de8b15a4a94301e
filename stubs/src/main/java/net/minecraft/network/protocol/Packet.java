// Stand-in for the game: a packet for a listener type.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
