// Stand-in for Fabric API's HudRenderCallback: drawn with the HUD each frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT =
            new Event<>(listeners -> (g, tickDelta) -> listeners.forEach(l -> l.onHudRender(g, tickDelta)));

    void onHudRender(class_332 g, float tickDelta);
}
