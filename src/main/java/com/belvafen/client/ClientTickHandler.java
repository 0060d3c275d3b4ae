/*
 * Runs once per client tick and drains every pending press of each mod keybind, so several presses
 * in one tick are all handled. Presses open the materials screen, toggle HUD visibility, or page
 * the HUD list by one step.
 */
package com.belvafen.client;

import com.belvafen.config.BVConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/* Polls the mod's keybinds every client tick. */
public final class ClientTickHandler {
    private ClientTickHandler() {}

    public static void onClientTick(class_310 client) {
        while (Keybinds.OPEN_PANEL.method_1436()) {
            if (client.field_1724 == null) {
                // A press with no player is consumed but ignored, so it does not fire later once a
                // player exists.
                continue;
            }
            client.method_1507(new MaterialsScreen());
        }
        while (Keybinds.TOGGLE_HUD.method_1436()) {
            // While the realtime HUD is off in config, a toggle press only shows a hint and leaves
            // MaterialHud.visible as it is.
            if (!BVConfig.realtimeHudEnabled) {
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43471("message.blueprint_visualizer.hud_disabled_hint"), true);
                }
                continue;
            }
            // Each accepted press flips the flag, so two presses in one tick cancel out.
            MaterialHud.visible = !MaterialHud.visible;
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43471(MaterialHud.visible
                        ? "message.blueprint_visualizer.hud_on" : "message.blueprint_visualizer.hud_off"), true);
            }
        }
        // PgUp/PgDn page the HUD list.
        while (Keybinds.PAGE_DOWN.method_1436()) {
            MaterialHud.pageScroll(1);
        }
        while (Keybinds.PAGE_UP.method_1436()) {
            MaterialHud.pageScroll(-1);
        }
    }
}
