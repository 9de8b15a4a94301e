// Stand-in for the game: the client option the HUD reads.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
