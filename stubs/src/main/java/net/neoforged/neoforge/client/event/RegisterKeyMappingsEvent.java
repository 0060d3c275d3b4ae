// Stand-in for NeoForge's RegisterKeyMappingsEvent: collects the key mappings a mod registers.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public class RegisterKeyMappingsEvent {
    public final List<class_304> mappings = new ArrayList<>();

    public void register(class_304 mapping) { mappings.add(mapping); }
}
