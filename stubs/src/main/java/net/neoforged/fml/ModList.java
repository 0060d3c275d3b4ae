// Stand-in for NeoForge's ModList: a container for each mod that is loaded here.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;

public final class ModList {
    private static ModList instance;

    private final Map<String, ModContainer> containers = new HashMap<>();

    private ModList() {
        // Each Fabric mod id gets an empty container, unlike NeoForge's loader-built list.
        for (String id : FabricLoader.getInstance().modIds()) containers.put(id, new ModContainer());
    }

    public static ModList get() {
        if (instance == null) instance = new ModList();
        return instance;
    }

    public Optional<ModContainer> getModContainerById(String modId) { return Optional.ofNullable(containers.get(modId)); }
}
