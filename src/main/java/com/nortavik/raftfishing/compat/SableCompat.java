package com.nortavik.raftfishing.compat;

import com.nortavik.raftfishing.RaftFishingMod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Optional integration with the Sable mod.
 *
 * <p>RaftFishing does not depend on Sable. Detection happens at runtime via
 * reflection; when Sable is absent, core positions are used as they are.
 * When present, its {@code projectOutOfSubLevel} is used to turn a position
 * inside a sub-level into a world position.
 */
public final class SableCompat {

    private static boolean initialized = false;
    /** Sable's {@code HELPER} instance; null when Sable is not installed. */
    private static Object helper;
    /** {@code projectOutOfSubLevel(Level, Vec3)} on the helper; null when Sable is not installed. */
    private static Method projectMethod;

    private SableCompat() {
    }

    /**
     * Runs once per game; synchronized so threads calling in at the same time do not both do the
     * reflective lookup.
     */
    private static synchronized void init() {
        if (initialized) {
            return;
        }
        // Set before the lookup, so a failed lookup is never retried and the fallback stays in
        // place.
        initialized = true;
        try {
            Class<?> sableClass = Class.forName("dev.ryanhcode.sable.Sable");
            Field helperField = sableClass.getField("HELPER");
            helper = helperField.get(null);
            projectMethod = helper.getClass().getMethod(
                    "projectOutOfSubLevel",
                    Level.class,
                    Vec3.class
            );
            RaftFishingMod.LOGGER.info("[RaftFishing] sable detected; cores resolve to airship world positions.");
        } catch (ClassNotFoundException e) {
            helper = null;
            projectMethod = null;
        } catch (Throwable t) {
            RaftFishingMod.LOGGER.warn("[RaftFishing] sable present but projectOutOfSubLevel lookup failed; "
                        + "using raw core positions.", t);
            helper = null;
            projectMethod = null;
        }
    }

    /**
     * Resolve the world-space center of a core. Without Sable this is the raw core block
     * center; otherwise that center is projected out of its Sable sub-level.
     */
    public static Vec3 worldCenterOf(Level level, BlockPos core) {
        Vec3 local = Vec3.atCenterOf(core);
        // Lazy, so the reflective lookup happens only when the first core position is resolved.
        init();
        if (projectMethod == null) {
            return local;
        }
        try {
            // A null or non-Vec3 result falls back to the raw block centre, the same as when the
            // call throws.
            Object result = projectMethod.invoke(helper, level, local);
            return result instanceof Vec3 vec ? vec : local;
        } catch (Throwable t) {
            // Fall back to the raw position.
            return local;
        }
    }
}
