// Stand-in for Minecraft's NbtCompound: string entries by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    /**
     * Holds only string entries, unlike NbtCompound, which stores any tag type.
     */
    private final Map<String, String> strings = new HashMap<>();

    public boolean method_10545(String key) { return strings.containsKey(key); }

    public String method_10558(String key) { return strings.getOrDefault(key, ""); }

    public void method_10582(String key, String value) { strings.put(key, value); }
}
