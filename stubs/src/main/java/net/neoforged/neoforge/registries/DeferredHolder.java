// Stand-in for the game: a registry entry that is filled in when its registry is.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Registry<R> registry;
    private final ResourceLocation id;

    DeferredHolder(Registry<R> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        R value = registry.get(id);
        // Throws IllegalStateException where the game throws NullPointerException for an unbound
        // entry.
        if (value == null || !id.equals(registry.getKey(value))) throw new IllegalStateException("Registry entry not present: " + id);
        return (T) value;
    }

    static <R> Registry<R> registryOf(ResourceKey<? extends Registry<R>> key) {
        @SuppressWarnings("unchecked")
        Registry<R> found = (Registry<R>) net.minecraft.core.registries.BuiltInRegistries.LOADING_ORDER.stream()
                .filter(r -> r.key().equals(key)).findFirst().orElseThrow();
        return found;
    }
}
