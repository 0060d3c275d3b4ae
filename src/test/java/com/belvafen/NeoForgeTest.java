/*
 * Checks what BVClient registers when the neoforge command posts NeoForge's events to it. It
 * expects four key mappings with their default keys, the material HUD layer, whose drawing shows
 * up in the same output, and a config screen factory that leaves BVConfigScreen open. Clicking
 * Done at 213,220 returns to no screen, since none was open before.
 */
package com.belvafen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvafen.client.BVConfigScreen;
import com.belvafen.config.BVConfig;

import org.junit.jupiter.api.Test;

/** BVClient's registrations, posted to it the way NeoForge does. */
class NeoForgeTest {
    @Test
    void bvClientRegistersItsKeysHudLayerAndConfigScreen() {
        Game.fresh();
        BVConfig.realtimeHudEnabled = true;
        Game.house(10, 10);
        String out = Game.play("tick 20", "neoforge");
        for (String line : new String[] {"key mapping key.blueprint_visualizer.open_panel = G",
                "key mapping key.blueprint_visualizer.toggle_hud = H", "key mapping key.blueprint_visualizer.page_up = PAGE_UP",
                "key mapping key.blueprint_visualizer.page_down = PAGE_DOWN", "gui layer blueprint_visualizer:material_hud",
                "text 10,76 #FFFFFFFF house", "config screen BVConfigScreen"}) {
            assertTrue(out.contains(line), line + " in\n" + out);
        }
        assertTrue(Game.CLIENT.screen instanceof BVConfigScreen);
        Game.play("click 213 220");
        assertTrue(Game.CLIENT.screen == null);
    }
}
