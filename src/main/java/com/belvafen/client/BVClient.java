/*
 * Registers the client-side pieces of the mod on the mod event bus: four key mappings, one overlay
 * layer drawn on top of the HUD, and a config screen factory. Because the subscriber is limited to
 * Dist.CLIENT, these handlers are only registered on the client; each handler runs independently.
 */
package com.belvafen.client;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/** Client-only mod-bus registrations (keybinds, overlays, config screen). */
@EventBusSubscriber(modid = "blueprint_visualizer", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BVClient {

    /**
     * Holds only static event handlers, so it is never instantiated.
     */
    private BVClient() {}

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(Keybinds.OPEN_PANEL);
        event.register(Keybinds.TOGGLE_HUD);
        event.register(Keybinds.PAGE_UP);
        event.register(Keybinds.PAGE_DOWN);
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // The HUD layer is drawn after all other layers, so it sits on top of them.
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("blueprint_visualizer", "material_hud"),
                MaterialHud.INSTANCE::render);
    }

    @SubscribeEvent
    public static void registerConfigScreen(FMLClientSetupEvent event) {
        // If no container matches this id, ifPresent skips the registration silently and no config
        // screen is offered; the factory passes the parent screen through to BVConfigScreen.
        ModList.get().getModContainerById("blueprint_visualizer").ifPresent(container ->
                container.registerExtensionPoint(IConfigScreenFactory.class,
                        (modContainer, parent) -> new BVConfigScreen(parent)));
    }
}
