// Stand-in for NeoForge's RegisterGuiLayersEvent: collects the HUD layers a mod registers, in drawing order.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_332;
import net.minecraft.resources.ResourceLocation;

public class RegisterGuiLayersEvent {
    public final Map<ResourceLocation, Layer> layers = new LinkedHashMap<>();

    /**
     * NeoForge's event also has registerBelowAll.
     */
    public void registerAboveAll(ResourceLocation id, Layer layer) { layers.put(id, layer); }

    public interface Layer {
        void render(class_332 g, float tickDelta);
    }
}
