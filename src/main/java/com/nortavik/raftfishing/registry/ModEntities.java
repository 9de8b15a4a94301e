/*
 * Registers the floating drop entity type with its hitbox size and network tracking settings.
 */
package com.nortavik.raftfishing.registry;

import com.nortavik.raftfishing.entity.FloatingDropEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "raftfishing");

    /**
     * The hitbox is 0.4 by 0.4, and the MISC category keeps it out of mob spawn counts. Clients
     * track it within 6 chunks, and updates are sent every 5 ticks.
     */
    public static final Supplier<EntityType<FloatingDropEntity>> FLOATING_DROP =
            ENTITIES.register("floating_drop", () -> EntityType.Builder
                    .<FloatingDropEntity>of(FloatingDropEntity::new, MobCategory.MISC)
                    .sized(0.4f, 0.4f)
                    .clientTrackingRange(6)
                    .updateInterval(5)
                    .build("floating_drop"));

    private ModEntities() {}
}
