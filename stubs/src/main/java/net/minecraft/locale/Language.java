// Stand-in for the game: the loaded translations; a key without one shows as itself.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> storage = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) { return storage.getOrDefault(key, key); }

    public static void loadFromJson(InputStream stream, BiConsumer<String, String> output) {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        // Values are stored as written, unlike the game, which rewrites %d and %f specifiers to
        // %s.
        json.entrySet().forEach(e -> output.accept(e.getKey(), e.getValue().getAsString()));
    }

    public void load(InputStream stream) { loadFromJson(stream, storage::put); }
}
