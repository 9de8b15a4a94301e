// Stand-in for the game: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = new SoundEvent(), FISHING_BOBBER_SPLASH = new SoundEvent();

    private SoundEvents() {}
}
