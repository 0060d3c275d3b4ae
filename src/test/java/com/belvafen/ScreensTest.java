/*
 * Tests three screens through clicks, wheel scrolls and resizes at fixed coordinates: the
 * materials screen opened by G, the config screen behind its button at 390,18, and the Bind button
 * added to the schematicannon's own screen. Each test resets with Game.fresh and sets a 427 by 240
 * window, because every click and asserted position depends on that size. Row layout follows the
 * window height, so a shorter window makes the rows scroll, and rows scrolled out of view ignore
 * clicks.
 */
package com.belvafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvafen.client.BVConfigScreen;
import com.belvafen.client.MaterialsScreen;
import com.belvafen.config.BVConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The materials screen, the config screen and the Bind button on Create's screen. */
class ScreensTest {
    private static final Path SETTINGS = Path.of("config/blueprint_visualizer.json");

    @BeforeEach
    void fresh() {
        Game.fresh();
        Game.play("resize 427 240");
    }

    @Test
    void theMaterialsScreenShowsTheCannonAndScrollsItsRows() {
        Game.house(10, 10);
        // A 150-pixel-high window leaves too little room for the five rows, so a scrollbar is
        // drawn at 401,92.
        Game.play("need 10 64 10 dirt 40", "need 10 64 10 shears 1", "outside 10 64 10", "tick 20", "key G", "tick", "resize 427 150", "render");
        String frame = Game.play("render");
        // "Done 1/5" counts the complete glass row among stone, glass, pickaxe, dirt and shears.
        for (String line : new String[] {"text 8,26 #FFDDDDDD house    at 10, 64, 10",
                "text 8,44 #FFFF5555 Part of the schematic is in unloaded chunks", "text 8,56 #FFDDDDDD Done 1/5",
                "text 30,98 #FFFFFFFF Stone", "text 253,98 #FFFFFF55 Have 300 pc | 4 st 44 pc",
                "text 343,116 #FFFF5555 Have 0 pc", "fill 401,92 to 407,132 #FF808080"}) {
            assertTrue(frame.contains(line), line + " in\n" + frame);
        }
        // One wheel notch down moves the Stone row up 9 pixels, from y 98 to 89.
        assertTrue(Game.play("scroll 100 120 -1", "render").contains("text 30,89 #FFFFFFFF Stone"));

        // The player at 18,18 is nearer to this cannon than to the one at 10,10, so it becomes the
        // shown cannon. Its blueprint is not deployed.
        Game.play("cannon 20 64 20", "blueprint 20 64 20 tower", "player 18 64 18", "tick 20");
        assertTrue(Game.play("render").contains("text 8,44 #FFFF5555 Blueprint not deployed"));

        // On the materials screen, 250,18 toggles between Bind and Unbind for the shown cannon.
        // The bound one is marked with a star in its header.
        String bound = Game.play("click 250 18", "render");
        assertTrue(bound.contains("Bound to the schematicannon at 20, 64, 20")
                && bound.contains("widget 223,8 68x20 Unbind") && bound.contains("tower    at 20, 64, 20    ★ Bound"), bound);
        assertTrue(Game.play("click 250 18", "render").contains("widget 223,8 68x20 Bind"));
        // A cannon with no blueprint gets no status line.
        frame = Game.play("break 10 64 10", "blueprint 20 64 20 -", "tick 101", "render");
        // With no blueprint the header holds only the position.
        assertTrue(frame.contains("text 8,26 #FFDDDDDD at 20, 64, 20") && !frame.contains("Nothing more"), frame);
        Game.play("click 390 18");
        assertTrue(Game.CLIENT.screen instanceof BVConfigScreen);
    }

    @Test
    void everyConfigRowChangesItsSettingAndDoneSavesAndReturns() throws IOException {
        // Sort starts at NAME so that one click on the sort row (300,78) wraps it to COUNT_DESC.
        BVConfig.sortMode = BVConfig.SortMode.NAME;
        Game.play("key G", "tick", "click 390 18");
        // The clicks switch the realtime HUD on, move sort and count format on by one step each,
        // and set HUD X with the control at 364,198.
        String frame = Game.play("click 300 54", "click 300 78", "click 300 102", "click 364 198", "render");
        assertTrue(BVConfig.realtimeHudEnabled);
        assertEquals(BVConfig.SortMode.COUNT_DESC, BVConfig.sortMode);
        assertEquals(BVConfig.CountFormat.RAW, BVConfig.countFormat);
        assertEquals(1.0, BVConfig.hudX);
        for (String label : new String[] {"150x20 ON", "150x20 Most needed first", "150x20 Items only", "150x20 100%"}) {
            assertTrue(frame.contains(label), label + " in\n" + frame);
        }

        // Done at 213,220 saves the file and returns to the materials screen the config screen was
        // opened from.
        Game.play("click 213 220");
        assertTrue(Game.CLIENT.screen instanceof MaterialsScreen);
        String saved = Files.readString(SETTINGS);
        assertTrue(saved.contains("\"realtimeHudEnabled\": true") && saved.contains("\"countFormat\": \"RAW\""), saved);
    }

    @Test
    void inASmallWindowTheWheelScrollsTheRowsAndHiddenRowsCannotBeClicked() {
        Game.play("key G", "tick", "click 390 18", "resize 427 120");
        // In a 120-pixel-high window the count format row is out of view, so a click where it
        // would be changes nothing. The scrollbar track is drawn instead.
        String frame = Game.play("click 300 102", "render");
        assertEquals(BVConfig.CountFormat.STACK_SINGLE, BVConfig.countFormat);
        assertTrue(frame.contains("fill 421,40 to 423,86 #30FFFFFF") && !frame.contains("Count format"), frame);

        // One notch down brings the count format control to y 78, where the click now reaches it.
        frame = Game.play("scroll 200 60 -1", "click 300 78", "render");
        assertEquals(BVConfig.CountFormat.RAW, BVConfig.countFormat);
        assertTrue(frame.contains("widget 58,69 140x18 (inactive) Count format"), frame);

        // Scrolled to the end, then a taller window: the offset is cut to the new limit.
        frame = Game.play("scroll 200 60 -100", "resize 427 240", "render");
        assertTrue(frame.contains("widget 58,43 140x18 (inactive) HUD X") && frame.contains("Hint with no cannon"), frame);
        // After the resize the rows can be clicked at their new places. This one sets maxRows to
        // 1, the lowest value loadClient allows.
        Game.play("click 222 148");
        assertEquals(1, BVConfig.maxRows);
    }

    @Test
    void theBindButtonOnTheSchematicannonScreenBindsThatCannon() throws IOException {
        Game.house(10, 10);
        // Create's screen gets a 90-pixel Bind button at 323,8 for its own cannon.
        assertTrue(Game.play("open 10 64 10", "render").contains("widget 323,8 90x20 Bind"));
        String out = Game.play("click 360 18", "render");
        assertTrue(out.contains("[action bar] Bound to the schematicannon at 10, 64, 10")
                && out.contains("widget 323,8 90x20 Unbind"), out);
        // The binding is written to the settings file at once.
        assertTrue(Files.readString(SETTINGS).contains("\"boundCannonPos\": \"10,64,10\""));
        out = Game.play("click 360 18", "render");
        assertTrue(out.contains("[action bar] Unbound from the schematicannon") && out.contains("90x20 Bind"), out);
    }
}
