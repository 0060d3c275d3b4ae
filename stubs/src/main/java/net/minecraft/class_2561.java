// Stand-in for Minecraft's Text: literal or translatable text, resolved against the en_us lang files.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_2561 {
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;
    private final boolean literal;

    private class_2561(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static class_2561 method_43471(String key) { return new class_2561(key, new Object[0], false); }

    public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, args, false); }

    public static class_2561 method_43470(String text) { return new class_2561(text, null, true); }

    public static class_2561 method_43473() { return method_43470(""); }

    public String getString() {
        if (literal) return key;
        String pattern = language().getOrDefault(key, key);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        }
        try {
            // Uses Java format rules, unlike the game, which accepts only %s, numbered %1$s and
            // %%.
            return String.format(pattern, values);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    /** The game's own en_us strings, then each loaded mod's. */
    private static Map<String, String> language() {
        if (language == null) {
            Map<String, String> map = new HashMap<>();
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            namespaces.addAll(FabricLoader.getInstance().modIds());
            for (String ns : namespaces) {
                // Always reads en_us whatever language is selected, unlike the game, which lays
                // the selected language over en_us.
                try (InputStream in = class_2561.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json")) {
                    if (in == null) continue;
                    map.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() {}.getType()));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
            // Loaded once and kept, unlike the game, which reloads translations when resources
            // reload or the language changes.
            language = map;
        }
        return language;
    }
}
