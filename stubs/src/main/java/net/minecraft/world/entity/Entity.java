// Stand-in for the game: an entity with position, motion, a box from its type, block collision and saving.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final SynchedEntityData entityData;
    protected final RandomSource random = RandomSource.create();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    public int tickCount;
    public boolean horizontalCollision, verticalCollision, blocksBuilding;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    /**
     * Does nothing here; the game's base tick handles fire, water and lava state.
     */
    public void tick() {}

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public SynchedEntityData getEntityData() { return entityData; }
    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public float getBbHeight() { return type.getHeight(); }

    /**
     * Built from the type's size on each call; the game keeps a stored box that follows pose and
     * scale.
     */
    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public double distanceToSqr(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }

    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean isPushable() { return false; }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** Moves along y, then x, then z, each stopped at the first solid block; a stopped axis loses its motion. */
    public void move(MoverType mover, Vec3 motion) {
        AABB box = getBoundingBox();
        double dy = clip(box, 1, motion.y);
        box = box.move(0, dy, 0);
        double dx = clip(box, 0, motion.x);
        box = box.move(dx, 0, 0);
        double dz = clip(box, 2, motion.z);
        horizontalCollision = dx != motion.x || dz != motion.z;
        verticalCollision = dy != motion.y;
        setPos(x + dx, y + dy, z + dz);
        // Motion becomes the passed vector with stopped axes zeroed; the game keeps the entity's
        // own motion and zeroes only collided axes.
        setDeltaMovement(new Vec3(dx != motion.x ? 0 : motion.x, dy != motion.y ? 0 : motion.y, dz != motion.z ? 0 : motion.z));
    }

    private double clip(AABB box, int axis, double d) {
        if (d == 0) return 0;
        double[] min = {box.minX, box.minY, box.minZ}, max = {box.maxX, box.maxY, box.maxZ};
        if (d > 0) max[axis] += d; else min[axis] += d;
        for (int bx = (int) Math.floor(min[0]); bx < max[0]; bx++) {
            for (int by = (int) Math.floor(min[1]); by < max[1]; by++) {
                for (int bz = (int) Math.floor(min[2]); bz < max[2]; bz++) {
                    // Any solid state counts as a full cube; the game collides with each block's
                    // collision shape, so slabs or fences differ.
                    if (!level.getBlockState(new BlockPos(bx, by, bz)).isSolid()) continue;
                    double low = axis == 0 ? bx : axis == 1 ? by : bz;
                    double[] boxMin = {box.minX, box.minY, box.minZ}, boxMax = {box.maxX, box.maxY, box.maxZ};
                    // Only blocks ahead of the box stop it; one it already overlaps does not.
                    if (d > 0 && low >= boxMax[axis] - 1.0E-7) d = Math.min(d, low - boxMax[axis]);
                    if (d < 0 && low + 1 <= boxMin[axis] + 1.0E-7) d = Math.max(d, low + 1 - boxMin[axis]);
                }
            }
        }
        return d;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        // Position is saved as X, Y and Z doubles, where the game writes a Pos list together with
        // Motion and Rotation.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.getUUID("UUID");
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        readAdditionalSaveData(tag);
    }
}
