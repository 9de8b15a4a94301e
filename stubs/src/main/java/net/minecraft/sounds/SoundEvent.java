// Stand-in for the game: a sound; the stand-in plays none.
package net.minecraft.sounds;

public class SoundEvent {
}
