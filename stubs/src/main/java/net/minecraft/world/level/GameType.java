// Stand-in for the game: a player's game mode.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, SPECTATOR }
