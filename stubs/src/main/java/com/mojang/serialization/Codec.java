// Stand-in for the game: decodes a value from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return json -> {
            JsonElement field = json.get(name);
            // Throws here, where a DFU codec returns an error result.
            if (field == null) throw new IllegalArgumentException("No key " + name + " in " + json);
            return decode(field);
        };
    }
}
