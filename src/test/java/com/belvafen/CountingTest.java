/*
 * Tests how material counts are written, ordered and gathered. It checks the HUD frames printed by
 * render, MaterialFormatter's split into boxes, stacks and pieces, and MaterialSorter.prepare's
 * order and hiding of completed rows. It also checks PlayerInventoryScan adding the player's own
 * items. Each test resets through Game.fresh and turns the realtime HUD on, because render frames
 * are asserted.
 */
package com.belvafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvafen.client.MaterialSorter;
import com.belvafen.client.PlayerInventoryScan;
import com.belvafen.config.BVConfig;
import com.belvafen.config.BVConfig.CountFormat;
import com.belvafen.config.BVConfig.SortMode;
import com.belvafen.network.BVPayloads.Entry;
import com.belvafen.util.MaterialFormatter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** How counts are written, sorted and gathered from the player's inventory. */
class CountingTest {
    @BeforeEach
    void fresh() {
        Game.fresh();
        BVConfig.realtimeHudEnabled = true;
    }

    /**
     * Looks an item up by its plain id in the item registry and wraps it in a stack.
     */
    private static class_1799 stack(String id) {
        return new class_1799(class_7923.field_41178.method_10223(new class_2960(id)));
    }

    @Test
    void theHudWritesCountsInTheChosenFormatWithTheInventoryCounted() {
        Game.house(10, 10);
        // Glass now needs 63 with 12 beside the cannon.
        Game.play("need 10 64 10 glass 63", "tick 20");
        BVConfig.countFormat = CountFormat.BOX_STACK_SINGLE;
        String frame = Game.play("render");
        // For example, 2000 stone is one box of 27 stacks (1728), plus 4 stacks (256), plus 16
        // pieces. 300 is 4 stacks (256) plus 44. Totals under one stack, 63 glass and 3 pickaxes,
        // get no split.
        for (String text : new String[] {"Need 2000 pc | 1 box 4 st 16 pc", "Have 300 pc | 4 st 44 pc", "Need 63 pc",
                "Need 3 pc"}) {
            assertTrue(frame.contains(text), text + " in\n" + frame);
        }
        BVConfig.countFormat = CountFormat.RAW;
        frame = Game.play("render");
        // RAW prints the bare number.
        assertTrue(frame.contains("Need 2000\n") && frame.contains("Have 300\n"), frame);

        BVConfig.countPlayerInventory = true;
        // With inventory counting on, 100 in the inventory plus 50 in the offhand add to the 300
        // beside, giving 450. That is still short of 2000, so the colour stays yellow.
        assertTrue(Game.play("give stone 100", "offhand stone 50", "tick", "render").contains("#FFFFFF55 Have 450\n"));
        BVConfig.countPlayerInventory = false;
        // The inventory total is gathered on tick, so switching it off shows only after the next
        // tick.
        assertTrue(Game.play("tick", "render").contains("Have 300\n"));

        // A creative crate replaces the Have count with a green infinity sign.
        frame = Game.play("creative 10 64 10", "tick 20", "render");
        assertTrue(frame.contains("#FF55FF55 ∞") && !frame.contains("Have"), frame);
    }

    @Test
    void formatsSplitIntoBoxesStacksAndSingles() {
        Game.play();
        class_1799 stone = stack("stone");
        assertEquals("0 pc", MaterialFormatter.format(0, stone, CountFormat.STACK_SINGLE));
        // A pickaxe stacks to one, so 70 stays in pieces even with the total requested.
        assertEquals("70 pc", MaterialFormatter.format(70, stack("pick"), CountFormat.BOX_STACK_SINGLE, true));
        // The total is put in front only from one stack up.
        assertEquals("64 pc | 1 st", MaterialFormatter.format(64, stone, CountFormat.STACK_SINGLE, true));

        // In the zh_cn language the parts are joined without spaces.
        Game.CLIENT.method_1526().code = "zh_cn";
        assertEquals("1 box4 st16 pc", MaterialFormatter.format(2000, stone, CountFormat.BOX_STACK_SINGLE));
        // The language is put back so later tests see English text.
        Game.CLIENT.method_1526().code = "en_us";
    }

    @Test
    void rowsSortByModeWithCompletedRowsLastOrHidden() {
        Game.play();
        Entry dirt = new Entry(stack("dirt"), 20, 0);
        Entry glass = new Entry(stack("glass"), 5, 3);
        Entry stone = new Entry(stack("stone"), 10, 0);
        Entry done = new Entry(stack("shears"), 1, 1);
        List<Entry> entries = new ArrayList<>(List.of(done, stone, glass, dirt));
        // Open rows are ordered by count: dirt 20, stone 10, glass 5. The completed shears row
        // stays last in every mode. With NAME, Shears would sort before Stone, so its last place
        // shows that completed rows come last regardless of name.
        assertEquals(List.of(dirt, stone, glass, done), MaterialSorter.prepare(entries, SortMode.COUNT_DESC, false, false));
        assertEquals(List.of(glass, stone, dirt, done), MaterialSorter.prepare(entries, SortMode.COUNT_ASC, false, false));
        assertEquals(List.of(dirt, glass, stone, done), MaterialSorter.prepare(entries, SortMode.NAME, false, false));
        // With the third argument true, the completed row is dropped instead of moved last.
        assertEquals(List.of(dirt, stone, glass), MaterialSorter.prepare(entries, SortMode.COUNT_DESC, true, false));
        // prepare works on a copy: the caller's list keeps its order.
        assertEquals(List.of(done, stone, glass, dirt), entries);
    }

    @Test
    void aCreativeCrateIgnoresTheInventoryAndNothingNeededIsNeverDone() {
        Game.play("give dirt 100", "tick");
        BVConfig.countPlayerInventory = true;
        Entry dirt = new Entry(stack("dirt"), 100, 1);
        // With a creative crate, the 100 dirt in the inventory are not added, so gathered is the
        // entry's own 1.
        assertEquals(1, PlayerInventoryScan.gathered(dirt, true));
        assertFalse(PlayerInventoryScan.isDone(dirt, true));
        // An entry needing nothing counts as not done, so it is never moved last or hidden.
        assertFalse(PlayerInventoryScan.isDone(new Entry(stack("stone"), 0, 0), false));
    }
}
