/*
 * Implements a server-driven floating item drop that bobs at the water surface, can be caught by a
 * fishing hook and is then reeled in to the hook's player. Each server tick advances an age
 * counter against a lifetime and periodically despawns unhooked drops that are far from loaded
 * drift cores. Every fourth tick it probes for a nearby hook, then runs either the floating or the
 * hooked motion step before moving. Hooking records the owner's UUID and the hook's entity id;
 * tickHooked and findHookOf share that state, and once the owner has no hook out the drop is
 * pulled in and its stack handed over by deliverTo. The item stack lives in synced entity data so
 * clients can render it, while the hook owner, age and lifetime persist through save data.
 */
package com.nortavik.raftfishing.entity;

import com.nortavik.raftfishing.compat.SableCompat;
import com.nortavik.raftfishing.config.LootConfig;
import com.nortavik.raftfishing.registry.ModEntities;
import com.nortavik.raftfishing.world.DriftCoreData;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FloatingDropEntity extends Entity {

    /**
     * Synced to clients; it starts as ItemStack.EMPTY until create or a save load sets it.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM =
        SynchedEntityData.defineId(FloatingDropEntity.class, EntityDataSerializers.ITEM_STACK);

    /**
     * 6000 ticks, which is five minutes at 20 ticks per second.
     */
    private static final int DEFAULT_LIFETIME_TICKS = 20 * 60 * 5;
    /**
     * Added on every side of the drop's bounding box when searching for a fishing hook.
     */
    private static final double HOOK_DETECT_RADIUS = 1.2D;
    /**
     * Squared so it compares directly with distanceToSqr: a reeled-in drop is delivered once the
     * player is within 1.5 blocks.
     */
    private static final double DELIVER_DISTANCE_SQR = 1.5D * 1.5D;
    /**
     * Unhooked drops check their distance to drift cores once per second, every 20 ticks.
     */
    private static final int DESPAWN_CHECK_INTERVAL = 20;

    private int age;
    /**
     * Counts down once per server tick, and block-collision removal is skipped while it is above
     * zero, so a new drop is spared for its first four ticks. It is not saved, so a reloaded drop
     * gets the same grace again.
     */
    private int graceTicks = 5;
    private int lifetime = DEFAULT_LIFETIME_TICKS;
    /**
     * UUID of the player whose hook caught the drop, or null while floating. A non-null value
     * switches tick() to the hooked path and turns off despawning, hook search and collision
     * removal.
     */
    @Nullable
    private UUID hookedByUUID;
    /**
     * Entity id of the hook last matched for the owner, or -1 when none is known; findHookOf uses
     * it as a fast path, and it is not saved.
     */
    private int cachedHookEntityId = -1;

    public FloatingDropEntity(EntityType<? extends FloatingDropEntity> type, Level level) {
        super(type, level);
        this.blocksBuilding = false;
    }

    /**
     * Copies the stack so later changes to the caller's stack do not alter the drop, and starts
     * the drop at rest.
     */
    public static FloatingDropEntity create(Level level, double x, double y, double z, ItemStack stack) {
        FloatingDropEntity drop = new FloatingDropEntity(ModEntities.FLOATING_DROP.get(), level);
        drop.setPos(x, y, z);
        drop.setItemStack(stack.copy());
        drop.setDeltaMovement(Vec3.ZERO);
        return drop;
    }

    public void setLifetime(int ticks) {
        this.lifetime = ticks;
    }

    public ItemStack getItemStack() {
        return this.getEntityData().get(DATA_ITEM);
    }

    public void setItemStack(ItemStack stack) {
        this.getEntityData().set(DATA_ITEM, stack);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_ITEM, ItemStack.EMPTY);
    }

    /**
     * Players can target the drop to hit or use it, while it neither blocks nor gets pushed by
     * other entities.
     */
    @Override public boolean isPickable() { return true; }
    @Override public boolean canBeCollidedWith() { return false; }
    @Override public boolean isPushable() { return false; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Only damage traced to a player removes the drop, and that removal does not deliver the
        // item.
        if (level().isClientSide || this.isRemoved()) return false;
        if (source.getEntity() instanceof Player) {
            this.discard();
            return true;
        }
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        // Everything below runs on the server only; clients just run the base entity tick.
        if (level().isClientSide) return;

        age++;
        // Age is compared after incrementing, so with the default lifetime the drop is removed on
        // tick 6001.
        if (age > lifetime) {
            discard();
            return;
        }

        if (graceTicks > 0) graceTicks--;

        // Unhooked drops too far from every loaded drift core disappear
        if (hookedByUUID == null && tickCount % DESPAWN_CHECK_INTERVAL == 0) {
            double dd = LootConfig.spawn.despawnDistance;
            // A despawn distance of zero or less turns this check off.
            if (dd > 0 && level() instanceof ServerLevel server) {
                if (!isCoreWithin(server, dd)) {
                    discard();
                    return;
                }
            }
        }

        // Hook search is throttled to every fourth tick, with the phase set by the drop's own
        // tickCount.
        if (hookedByUUID == null && tickCount % 4 == 0) {
            tryAttachToFishingHook();
        }

        if (hookedByUUID != null) {
            tickHooked();
        } else {
            tickFloating();
        }

        // The floating or hooked step may already have discarded the drop, so movement is applied
        // only if it still exists.
        if (!isRemoved()) {
            this.move(MoverType.SELF, getDeltaMovement());

            // Collision removal applies only to floating drops past their grace period; hooked
            // drops move without it.
            if (hookedByUUID == null && graceTicks <= 0) {
                checkBlockCollision();
            }
        }
    }

    /**
     * Only loaded cores count, so with no loaded core in range, or no cores at all, this returns
     * false and the caller discards the drop. Distance is measured, squared, to the core's world
     * center as returned by SableCompat.worldCenterOf.
     */
    private boolean isCoreWithin(ServerLevel level, double maxDistance) {
        double maxDistSqr = maxDistance * maxDistance;
        for (BlockPos core : DriftCoreData.get(level).getCores()) {
            if (!level.isLoaded(core)) continue;
            Vec3 world = SableCompat.worldCenterOf(level, core);
            if (distanceToSqr(world.x, world.y, world.z) <= maxDistSqr) return true;
        }
        return false;
    }

    private void tickFloating() {
        Vec3 motion = getDeltaMovement();
        boolean inWater = isInsideWater();

        // In water, vertical speed is nudged toward the surface by a fifth of the gap, clamped to
        // 0.05 per tick; a gap of 0.5 gives 0.1, which is clamped to 0.05. Horizontal speed keeps
        // 85% and vertical speed keeps 60% each tick, which damps the bobbing.
        if (inWater) {
            double targetY = findWaterSurfaceY();
            double diff = targetY - getY();
            double up = Math.max(-0.05, Math.min(0.05, diff * 0.2));
            motion = new Vec3(motion.x * 0.85, (motion.y + up) * 0.6, motion.z * 0.85);
            // Every 40 ticks a small random push of up to 0.01 on each horizontal axis keeps the
            // drop drifting.
            if (tickCount % 40 == 0) {
                double dx = (random.nextDouble() - 0.5D) * 0.02D;
                double dz = (random.nextDouble() - 0.5D) * 0.02D;
                motion = motion.add(dx, 0.0, dz);
            }
        } else {
            // Out of water the drop falls with 0.04 gravity and loses 2% of its horizontal speed
            // per tick.
            motion = motion.add(0.0, -0.04, 0.0);
            motion = new Vec3(motion.x * 0.98, motion.y, motion.z * 0.98);
        }

        setDeltaMovement(motion);
    }

    /**
     * Scans the drop's block and up to three blocks above for the first one without water and
     * returns its bottom Y; water only in the feet block gives feet Y + 1. If all four are water
     * it also returns feet Y + 1, so the target stays just above the current block.
     */
    private double findWaterSurfaceY() {
        BlockPos pos = blockPosition();
        for (int i = 0; i < 4; i++) {
            BlockPos check = pos.above(i);
            FluidState fs = level().getFluidState(check);
            if (!fs.is(FluidTags.WATER)) {
                return check.getY();
            }
        }
        return pos.getY() + 1.0;
    }

    /**
     * Samples just above the drop's feet and the block below, so a drop resting on the surface
     * still counts as in water.
     */
    private boolean isInsideWater() {
        BlockPos pos = BlockPos.containing(getX(), getY() + 0.05D, getZ());
        return level().getFluidState(pos).is(FluidTags.WATER) ||
               level().getFluidState(pos.below()).is(FluidTags.WATER);
    }

    /**
     * Removes the drop when it hits a wall, when it lands on something while out of water, or when
     * it is out of water with no water in either of the two blocks below it.
     */
    private void checkBlockCollision() {
        if (horizontalCollision) {
            discard();
            return;
        }
        if (verticalCollision && !isInsideWater()) {
            discard();
            return;
        }
        if (!isInsideWater()) {
            BlockPos pos = blockPosition();
            if (!level().getFluidState(pos.below()).is(FluidTags.WATER) &&
                !level().getFluidState(pos.below(2)).is(FluidTags.WATER)) {
                discard();
            }
        }
    }

    /**
     * Takes the first hook in range whose owner is a player who is not a spectator; hooks without
     * a player owner are skipped.
     */
    private void tryAttachToFishingHook() {
        AABB box = this.getBoundingBox().inflate(HOOK_DETECT_RADIUS);
        List<FishingHook> hooks = level().getEntitiesOfClass(FishingHook.class, box);
        for (FishingHook hook : hooks) {
            Player owner = hook.getPlayerOwner();
            if (owner != null && !owner.isSpectator()) {
                hookedByUUID = owner.getUUID();
                cachedHookEntityId = hook.getId();
                level().playSound(null, getX(), getY(), getZ(),
                    SoundEvents.FISHING_BOBBER_SPLASH, SoundSource.NEUTRAL, 0.6F, 1.2F);
                return;
            }
        }
    }

    private void tickHooked() {
        if (!(level() instanceof ServerLevel server)) return;
        Player player = server.getPlayerByUUID(hookedByUUID);
        // An offline, removed or spectating owner releases the drop, which floats again from the
        // next tick.
        if (player == null || player.isRemoved() || player.isSpectator()) {
            hookedByUUID = null;
            return;
        }

        double distSqr = distanceToSqr(player);
        // Beyond 80 blocks (6400 squared) the drop is released as well.
        if (distSqr > 80.0D * 80.0D) {
            hookedByUUID = null;
            return;
        }

        // Once the hook is reeled in, the drop is pulled toward the player
        FishingHook activeHook = findHookOf(player);
        // No hook out means the line was reeled in, so the drop is steered toward the player's
        // mid-height. Speed grows with distance as min(1.2, 0.36 + 0.1 × len); 5 blocks gives
        // 0.86, and 10 blocks reaches the 1.2 cap. The new motion blends 30% of the old motion
        // with 70% of this step.
        if (activeHook == null) {
            Vec3 target = player.position().add(0, player.getBbHeight() * 0.5, 0);
            Vec3 dir = target.subtract(position());
            double len = dir.length();
            // At almost zero distance the direction cannot be normalized, so the item is delivered
            // at once.
            if (len < 1.0E-4) {
                if (player instanceof ServerPlayer sp) {
                    deliverTo(sp);
                    discard();
                }
                return;
            }
            Vec3 step = dir.normalize().scale(Math.min(1.2D, 0.36D + len * 0.1D));
            Vec3 motion = getDeltaMovement().scale(0.3).add(step.scale(0.7));
            setDeltaMovement(motion);
            // The delivery test uses the distance to the player's feet measured before this tick's
            // move, and only a ServerPlayer receives the item.
            if (distSqr < DELIVER_DISTANCE_SQR) {
                if (player instanceof ServerPlayer sp) {
                    deliverTo(sp);
                    discard();
                }
            }
            return;
        }

        // While the hook is still out, the drop follows its own damped motion: 60% of the old
        // speed, then surface seeking at 70% horizontal and 50% vertical in water, or gravity in
        // air.
        Vec3 motion = getDeltaMovement().scale(0.6);
        if (isInsideWater()) {
            double targetY = findWaterSurfaceY();
            double diff = targetY - getY();
            double up = Math.max(-0.05, Math.min(0.05, diff * 0.2));
            motion = new Vec3(motion.x * 0.7, (motion.y + up) * 0.5, motion.z * 0.7);
        } else {
            motion = motion.add(0.0, -0.04, 0.0);
        }
        setDeltaMovement(motion);
    }

    @Nullable
    private FishingHook findHookOf(Player player) {
        // The cached id is reused only if that entity is still a live hook owned by this same
        // player object; otherwise the cache is cleared.
        if (cachedHookEntityId != -1) {
            Entity e = level().getEntity(cachedHookEntityId);
            if (e instanceof FishingHook hook && !hook.isRemoved() && hook.getPlayerOwner() == player) {
                return hook;
            }
            cachedHookEntityId = -1;
        }
        // Falls back to the first owned hook within 64 blocks of the player and caches its id; a
        // null result tells tickHooked the line has been reeled in.
        AABB area = player.getBoundingBox().inflate(64.0);
        for (FishingHook h : level().getEntitiesOfClass(FishingHook.class, area)) {
            if (h.getPlayerOwner() == player) {
                cachedHookEntityId = h.getId();
                return h;
            }
        }
        return null;
    }

    private void deliverTo(ServerPlayer player) {
        // Works on a copy. Inventory.add shrinks the copy by whatever fits, and any remainder is
        // dropped at the player. An empty stack delivers nothing and plays no sound.
        ItemStack stack = getItemStack().copy();
        if (stack.isEmpty()) return;

        boolean added = player.getInventory().add(stack);
        if (!added || !stack.isEmpty()) {
            player.drop(stack, false);
        }

        level().playSound(null, player.getX(), player.getY(), player.getZ(),
            SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.4F,
            ((random.nextFloat() - random.nextFloat()) * 0.7F + 1.0F) * 2.0F);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (level().isClientSide) return InteractionResult.SUCCESS;
        // Right-clicking hands the item over from up to 6 blocks away (36 squared) and removes the
        // drop; the client side just reports success.
        if (player instanceof ServerPlayer sp && distanceToSqr(player) < 36.0D) {
            deliverTo(sp);
            discard();
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Missing keys keep their current values, except Age, which reads as 0. A saved HookedBy
        // keeps the drop hooked after a reload, and tickHooked releases it if that player is not
        // found.
        if (tag.contains("Item")) {
            ItemStack stack = ItemStack.parse(registryAccess(), tag.getCompound("Item")).orElse(ItemStack.EMPTY);
            setItemStack(stack);
        }
        age = tag.getInt("Age");
        if (tag.contains("Lifetime")) lifetime = tag.getInt("Lifetime");
        if (tag.hasUUID("HookedBy")) hookedByUUID = tag.getUUID("HookedBy");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // The item tag is written only for a non-empty stack, so loading that save leaves the
        // default empty stack.
        if (!getItemStack().isEmpty()) {
            tag.put("Item", getItemStack().save(registryAccess()));
        }
        tag.putInt("Age", age);
        tag.putInt("Lifetime", lifetime);
        if (hookedByUUID != null) tag.putUUID("HookedBy", hookedByUUID);
    }
}
