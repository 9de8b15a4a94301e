// Stand-in for the game: a fishing bobber cast by a player; reeling it in removes it.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FishingHook extends Entity {
    private final Player owner;

    /**
     * luck and lureSpeed are ignored here; Minecraft uses them for catches.
     */
    public FishingHook(Player owner, Level level, int luck, int lureSpeed) {
        super(EntityType.FISHING_BOBBER, level);
        this.owner = owner;
        setPos(owner.getX(), owner.getY() + 1.6, owner.getZ());
    }

    @Nullable
    public Player getPlayerOwner() { return owner; }

    /** Reels the hook in; the stand-in catches nothing itself. */
    public int retrieve(ItemStack rod) {
        discard();
        return 0;
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
}
