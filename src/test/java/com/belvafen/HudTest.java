/*
 * Tests the material HUD that render draws: its layout, colours, position, scale and opacity from
 * BVConfig, the hint shown when nothing is selected, and the H, G and page keys. Each test starts
 * from Game.fresh, turns the realtime HUD on and sets MaterialHud.visible. H flips that static
 * flag, and a hidden HUD draws nothing. Frames are matched as printed draw lines: fills with
 * corners and ARGB colour, text with position and colour, and items with their id.
 */
package com.belvafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvafen.client.ClientBindings;
import com.belvafen.client.MaterialHud;
import com.belvafen.client.MaterialsScreen;
import com.belvafen.config.BVConfig;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The material HUD and the keys that drive it. */
class HudTest {
    @BeforeEach
    void fresh() {
        Game.fresh();
        BVConfig.realtimeHudEnabled = true;
        MaterialHud.visible = true;
    }

    @Test
    void theHudShowsTheSelectedCannonsChecklist() {
        Game.house(10, 10);
        // The outside flag marks part of the schematic as not loaded, which adds the red warning
        // line at the bottom.
        Game.play("outside 10 64 10", "tick 20");
        String frame = Game.play("render");
        // The background alpha is 0x84 = 132, which is 0.6 × 220. "Done 1/3" counts the complete
        // glass row among three rows.
        for (String line : new String[] {"fill 4,60 to 435,162 #8410121A", "text 10,66 #FFFFFFFF Materials",
                "text 72,66 #FFAAAAAA 7 m", "text 10,76 #FFFFFFFF house", "text 10,86 #FFDDDDDD Done 1/3",
                "fill 10,95 to 148,99 #FF55AA55", "item 10,109 minecraft:stone",
                "text 285,112 #FFFFFF55 Have 300 pc | 4 st 44 pc", "text 285,130 #FFFF5555 Have 0 pc",
                "text 10,144 #FFFF5555 Part of the schematic is in unloaded chunks"}) {
            assertTrue(frame.contains(line), line + " in\n" + frame);
        }
        // Most needed first; the gathered glass row is hidden.
        assertTrue(frame.indexOf("Stone") < frame.indexOf("Iron Pickaxe") && !frame.contains("Glass"), frame);

        // The text offset from the panel corner scales. At scale 1, 4,60 puts the text at 10,66,
        // six pixels in; at scale 2, 214,60 puts it at 226,72, twelve pixels in.
        BVConfig.hudX = 0.5;
        BVConfig.hudScale = 2;
        BVConfig.hudOpacity = 1;
        Game.play("creative 10 64 10", "tick 20");
        frame = Game.play("render");
        // At opacity 1 the alpha reaches 0xDC = 220, the full value that 0.6 scales down to 132.
        assertTrue(frame.contains("fill 214,60 to ") && frame.contains(" #DC10121A"), frame);
        assertTrue(frame.contains("text 226,72 #FFFFFFFF Materials"), frame);
        assertTrue(frame.contains("#FF55FFFF Creative crate: unlimited") && frame.contains("#FF55FF55 ∞"), frame);

        // F1 hides the whole GUI; the second F1 shows it again for the following tests.
        assertTrue(Game.play("f1", "render").contains("0 draw calls"));
        Game.play("f1");
    }

    @Test
    void withNothingSelectedTheHudShowsAHint() {
        assertTrue(Game.play("render").contains("text 10,66 #FFAAAAAA No schematicannon nearby"));
        // A binding to a cannon with no snapshot replaces the general hint with a waiting message.
        ClientBindings.bind(new class_2338(1, 2, 3), class_1937.field_25179);
        assertTrue(Game.play("render").contains("Waiting for the bound schematicannon"));
        BVConfig.showHintWhenNoCannon = false;
        assertTrue(Game.play("render").contains("0 draw calls"));
    }

    @Test
    void keysOpenThePanelToggleTheHudAndPageIt() {
        Game.house(10, 10);
        Game.play("tick 20");
        // Keys are handled on the next tick. H flips visibility and reports it in the action bar.
        assertTrue(Game.play("key H", "tick").contains("[action bar] Materials HUD hidden"));
        assertTrue(Game.play("render").contains("0 draw calls"));
        assertTrue(Game.play("key H", "tick").contains("[action bar] Materials HUD shown"));
        BVConfig.realtimeHudEnabled = false;
        // With the realtime HUD off, H only reports this and leaves the visibility flag as it was.
        assertTrue(Game.play("key H", "tick").contains("The realtime HUD is off"));
        assertTrue(MaterialHud.visible);
        Game.play("key G", "tick");
        assertTrue(Game.CLIENT.screen instanceof MaterialsScreen);
    }

    @Test
    void pagesClampAtBothEndsAndTheLastPageHasItsOwnNumber() {
        Game.play("cannon 10 64 10", "blueprint 10 64 10 five", "deploy 10 64 10", "player 5 64 5");
        // Five needs with nothing gathered leave every row open. With 2 rows a page, that makes 3
        // pages.
        for (String item : new String[] {"stone", "glass", "dirt", "pick", "shears"}) Game.play("need 10 64 10 " + item + " 5");
        Game.play("tick 20");
        BVConfig.maxRows = 2;
        // PAGE_UP on the first page stays on page 1.
        assertTrue(Game.play("key PAGE_UP", "tick", "render").contains("Page 1/3"));
        assertTrue(Game.play("key PAGE_DOWN", "tick", "render").contains("Page 2/3"));
        // The third page starts at entry 3, cut short by the clamp, and shows the last two rows.
        String last = Game.play("key PAGE_DOWN", "key PAGE_DOWN", "tick", "render");
        assertTrue(last.contains("Page 3/3"), last);
        // Splitting on the item line prefix yields one more piece than there are item lines.
        assertEquals(2, last.split("\n  item ").length - 1, last);
        assertTrue(Game.play("key PAGE_UP", "tick", "render").contains("Page 2/3"));
    }
}
