// Stand-in for Minecraft's ServerWorld: its players, block entities and which chunks are loaded.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_3218 extends class_1937 {
    public final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    /** Chunks the start unloaded, as chunk position. */
    public final Set<class_1923> unloaded = new HashSet<>();
    private final List<class_3222> players = new ArrayList<>();

    public class_3218(class_5321<class_1937> key) { super(key); }

    /** A chunk is loaded while it holds a block entity and has not been unloaded. */
    public boolean method_8393(int chunkX, int chunkZ) {
        if (unloaded.contains(new class_1923(chunkX, chunkZ))) return false;
        for (class_2338 pos : blockEntities.keySet()) {
            if (pos.x() >> 4 == chunkX && pos.z() >> 4 == chunkZ) return true;
        }
        return false;
    }

    public class_2818 method_8500(class_2338 pos) { return new class_2818(new class_1923(pos.x() >> 4, pos.z() >> 4)); }

    public List<class_3222> method_18456() { return players; }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }
}
