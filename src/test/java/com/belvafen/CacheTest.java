/*
 * Tests the client's cannon snapshot cache through Game's command lines. It covers which cannon
 * becomes the selection and when a snapshot stops being returned. It also checks that a binding to
 * one cannon outlives expiry but is dropped once that cannon reports no blueprint. Every test
 * starts from Game.fresh, so no cannon, binding or snapshot carries over. Commands run in the
 * given order, so the tick count after a change decides whether the change has been received yet.
 */
package com.belvafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvafen.client.ClientBindings;
import com.belvafen.client.ClientCannonCache;
import com.belvafen.config.BVConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client's snapshots: which cannon is shown, expiry, and the binding. */
class CacheTest {
    @BeforeEach
    void fresh() { Game.fresh(); }

    @Test
    void theNearestCannonWithABlueprintIsShownBeforeANearerEmptyOne() {
        // Cannons lie 20, 60 and 90 blocks from the player at the origin. The nearest has no
        // blueprint, so the selection passes it over for the one at 60 while any cannon with a
        // blueprint is cached.
        Game.play("cannon 0 64 20", "cannon 0 64 60", "blueprint 0 64 60 far", "cannon 0 64 90",
                "blueprint 0 64 90 farther", "player 0 64 0", "tick 20");
        assertEquals("far", ClientCannonCache.INSTANCE.selection().blueprintName());
        // The "-" argument clears the blueprint at 60, leaving the cannon at 90 as the only one
        // with a blueprint.
        Game.play("blueprint 0 64 60 -", "tick 20");
        assertEquals("farther", ClientCannonCache.INSTANCE.selection().blueprintName());
        // Breaking the cannon at 90 and waiting 101 ticks lets its last snapshot expire.
        Game.play("break 0 64 90", "tick 101");
        // Only empty cannons left: the nearest of them.
        assertEquals(new class_2338(0, 64, 20), ClientCannonCache.INSTANCE.selection().pos());
    }

    @Test
    void snapshotsExpireAfter100TicksButTheBoundOneNever() {
        Game.house(10, 10);
        Game.house(60, 60);
        // Moving the player far away stops new snapshots, so from here both cached snapshots only
        // age.
        Game.play("tick 20", "player 5000 64 5000");
        ClientBindings.bind(new class_2338(60, 64, 60), class_1937.field_25179);
        // The cache is keyed by the packed position that method_10063 returns.
        long other = new class_2338(10, 64, 10).method_10063();
        // A snapshot taken 100 ticks ago is still returned, but after one more tick it is gone, so
        // the limit is exactly 100 ticks.
        Game.play("tick 100");
        assertNotNull(ClientCannonCache.INSTANCE.get(other));
        Game.play("tick 1");
        assertNull(ClientCannonCache.INSTANCE.get(other));
        // A thousand ticks later, the bound cannon's snapshot is still the selection.
        Game.play("tick 1000");
        assertEquals("house", ClientCannonCache.INSTANCE.selection().blueprintName());
    }

    @Test
    void aBoundCannonThatLosesItsBlueprintUnbindsItself() throws IOException {
        Game.house(10, 10);
        Game.house(60, 60);
        Game.play("tick 20");
        // G opens the materials screen on the next tick, and 250,18 is its Bind button. The player
        // from house(60, 60) stands at 55,55, so the cannon at 60 is the selected one.
        String bound = Game.play("key G", "tick", "click 250 18");
        assertTrue(bound.contains("[action bar] Bound to the schematicannon at 60, 64, 60"), bound);
        assertTrue(Files.readString(Path.of("config/blueprint_visualizer.json")).contains("\"boundCannonPos\": \"60,64,60\""));

        // Another cannon's empty report changes nothing.
        assertFalse(Game.play("blueprint 10 64 10 -", "player 5 64 5", "tick 20").contains("unbound"));
        assertTrue(ClientBindings.isBound());
        // The player goes back near the bound cannon, so that cannon's own empty report arrives.
        Game.play("player 55 64 55");
        String out = Game.play("blueprint 60 64 60 -", "tick 20");
        assertTrue(out.contains("[action bar] The bound schematicannon has no blueprint any more: unbound"), out);
        // Unbinding clears the position in memory and rewrites the settings file with it.
        assertEquals("", BVConfig.boundCannonPos);
        assertTrue(Files.readString(Path.of("config/blueprint_visualizer.json")).contains("\"boundCannonPos\": \"\""));
    }
}
