/*
 * Tests the two JSON settings files under config. The server file holds the refresh interval and
 * player scan radius; the client file holds the HUD, sort, count and binding settings. Game.play
 * with no lines makes sure the game has started, and the first start writes both files with
 * defaults. loadServer and loadClient then read files the tests rewrite into BVConfig's static
 * fields, clamping numbers into range and replacing unknown enum names with a default.
 */
package com.belvafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvafen.config.BVConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Both settings files: written with defaults on the first start, read back clamped. */
class ConfigTest {
    private static final Path SERVER = Path.of("config/blueprint_visualizer-server.json");
    private static final Path CLIENT = Path.of("config/blueprint_visualizer.json");

    @Test
    void serverSettingsAreWrittenOnFirstStartAndClampedOnLoad() throws IOException {
        Game.play();
        String written = Files.readString(SERVER);
        assertTrue(written.contains("\"refreshIntervalTicks\": 20") && written.contains("\"playerScanRadius\": 128"), written);

        // Out-of-range values clamp to the nearest bound. Interval 1 becomes 5 and radius 5000
        // becomes 512; with the next file, 900 becomes 200 and 2 becomes 16.
        Files.writeString(SERVER, "{\"refreshIntervalTicks\": 1, \"playerScanRadius\": 5000}");
        BVConfig.loadServer();
        assertEquals(5, BVConfig.refreshIntervalTicks);
        assertEquals(512, BVConfig.playerScanRadius);
        Files.writeString(SERVER, "{\"refreshIntervalTicks\": 900, \"playerScanRadius\": 2}");
        BVConfig.loadServer();
        assertEquals(200, BVConfig.refreshIntervalTicks);
        assertEquals(16, BVConfig.playerScanRadius);
    }

    @Test
    void clientSettingsAreWrittenOnFirstStartAndReadBackClampedWithFallbacks() throws IOException {
        Game.play();
        assertTrue(Files.readString(CLIENT).contains("\"realtimeHudEnabled\": false"));

        // The unknown sort name "LOUDEST" falls back to COUNT_DESC. hudX -1 clamps to 0, hudY 2 to
        // 1, hudScale 9 to 3 and maxRows 0 to 1, while an in-range opacity and the binding string
        // pass through unchanged.
        Files.writeString(CLIENT, "{\"realtimeHudEnabled\": true, \"sortMode\": \"LOUDEST\", \"countFormat\": \"RAW\","
                + " \"hudX\": -1, \"hudY\": 2, \"hudScale\": 9, \"hudOpacity\": 0.3, \"maxRows\": 0,"
                + " \"boundCannonPos\": \"1,2,3\"}");
        BVConfig.loadClient();
        assertTrue(BVConfig.realtimeHudEnabled);
        assertEquals(BVConfig.SortMode.COUNT_DESC, BVConfig.sortMode);
        assertEquals(BVConfig.CountFormat.RAW, BVConfig.countFormat);
        assertEquals(0.0, BVConfig.hudX);
        assertEquals(1.0, BVConfig.hudY);
        assertEquals(3.0, BVConfig.hudScale);
        assertEquals(0.3, BVConfig.hudOpacity);
        assertEquals(1, BVConfig.maxRows);
        assertEquals("1,2,3", BVConfig.boundCannonPos);
        // Keys missing from the file keep their defaults.
        assertTrue(BVConfig.hideCompleted);

        // 99 rows clamps to the upper bound of 40.
        Files.writeString(CLIENT, "{\"maxRows\": 99}");
        BVConfig.loadClient();
        assertEquals(40, BVConfig.maxRows);
    }

    @Test
    void anUnreadableClientFileIsReplacedByTheSettingsInMemory() throws IOException {
        Game.play();
        // The in-memory values are set apart from the defaults so the rewritten file can be told
        // apart from a fresh one.
        BVConfig.realtimeHudEnabled = false;
        BVConfig.maxRows = 7;
        Files.writeString(CLIENT, "{ this is not json");
        // When the JSON cannot be parsed, loadClient keeps the in-memory values and writes them
        // over the broken file.
        BVConfig.loadClient();
        assertEquals(7, BVConfig.maxRows);
        String rewritten = Files.readString(CLIENT);
        assertTrue(rewritten.contains("\"maxRows\": 7"), rewritten);
        assertFalse(rewritten.contains("not json"));
    }
}
