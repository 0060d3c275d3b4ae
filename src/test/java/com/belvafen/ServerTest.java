/*
 * Tests the server's side of the materials feed. Each refresh interval it builds a payload for
 * every loaded cannon near a player, which the client caches by packed position, and a refresh
 * request asks for one cannon's payload at once. received looks a cannon up in ClientCannonCache.
 * rows flattens entries into "name required/gathered;" so a whole checklist compares as one
 * string. Each test starts from Game.fresh, so tick counts run from a state with no cannons or
 * snapshots.
 */
package com.belvafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvafen.client.ClientCannonCache;
import com.belvafen.network.BVPayloads;

import java.util.List;

import io.netty.buffer.Unpooled;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server's push of each cannon's checklist, and its answer to a refresh request. */
class ServerTest {
    @BeforeEach
    void fresh() { Game.fresh(); }

    /**
     * Every cannon in these tests sits at y 64, so only x and z are passed.
     */
    private static BVPayloads.ClientboundMaterialsPayload received(int x, int z) {
        return ClientCannonCache.INSTANCE.get(new class_2338(x, 64, z).method_10063());
    }

    private static String rows(BVPayloads.ClientboundMaterialsPayload p) {
        StringBuilder sb = new StringBuilder();
        for (BVPayloads.Entry e : p.entries()) {
            sb.append(e.item().method_7964().getString()).append(' ').append(e.required()).append('/').append(e.gathered()).append(';');
        }
        return sb.toString();
    }

    @Test
    void eachRefreshIntervalPushesTheChecklistOfALoadedCannonNearAPlayer() {
        Game.house(10, 10);
        // Nothing is sent after 19 ticks; the 20th tick sends, matching the default interval of
        // 20.
        Game.play("tick 19");
        assertNull(received(10, 10));
        Game.play("tick 1");
        BVPayloads.ClientboundMaterialsPayload p = received(10, 10);
        assertEquals("house", p.blueprintName());
        assertTrue(p.printerLoaded() && p.present());
        assertFalse(p.blocksNotLoaded() || p.creativeCrate());
        // Sorted by item id; 600 uses of a 250-use pickaxe take 3 pickaxes.
        assertEquals("Glass 12/12;Iron Pickaxe 3/0;Stone 2000/300;", rows(p));

        // Both flags arrive with the next push and need no separate message.
        Game.play("outside 10 64 10", "creative 10 64 10", "tick 20");
        assertTrue(received(10, 10).blocksNotLoaded() && received(10, 10).creativeCrate());
    }

    @Test
    void aBrokenUnloadedOrUnwatchedCannonIsNoLongerSent() {
        // Each stop condition runs from its own fresh start. A player at 150,64,10 is 140 blocks
        // away, beyond the default radius of 128.
        for (String stop : List.of("break 10 64 10", "unload 10 10", "player 150 64 10")) {
            Game.fresh();
            Game.house(10, 10);
            Game.play("tick 20");
            assertNotNull(received(10, 10), stop);
            // The last snapshot expires after 100 ticks unless the cannon is sent again.
            Game.play(stop, "tick 101");
            assertNull(received(10, 10), stop);
        }
    }

    @Test
    void blueprintNameAndRowsFollowTheCannon() {
        // The blueprint command without a name puts a blueprint with no File tag in the slot.
        Game.play("cannon 10 64 10", "blueprint 10 64 10", "player 5 64 5", "tick 20");
        // No File tag: the blueprint item's own name, and nothing is known before it is deployed.
        assertEquals("Schematic", received(10, 10).blueprintName());
        assertEquals("", rows(received(10, 10)));

        Game.play("blueprint 10 64 10 tower", "deploy 10 64 10", "need 10 64 10 shears 1",
                "wear 10 64 10 shears 239", "tick 20");
        assertEquals("tower", received(10, 10).blueprintName());
        // Consumed and worn at once: 1 used up, plus 239 uses of a 238-use tool = 2.
        assertEquals("Shears 3/0;", rows(received(10, 10)));

        // A cannon whose blueprint was removed is still sent, with an empty name and no rows.
        Game.play("blueprint 10 64 10 -", "tick 20");
        assertEquals("", received(10, 10).blueprintName());
        assertEquals("", rows(received(10, 10)));
    }

    @Test
    void refreshAsksForTheSelectedCannonAndSaysWhenItFails() {
        // 320,18 on the materials screen is the refresh button. With no selected cannon it only
        // reports this.
        assertTrue(Game.play("key G", "tick", "click 320 18").contains("[action bar] No schematicannon to refresh"));

        Game.house(10, 10);
        // The need changes after the last push, so 40 can only come from the refresh. Entry 0 is
        // glass because rows are sorted by item id.
        Game.play("tick 20", "need 10 64 10 glass 40");
        String out = Game.play("click 320 18");
        assertFalse(out.contains("failed"), out);
        assertEquals(40, received(10, 10).entries().get(0).required());

        String failed = "[action bar] Refresh failed";
        // A refresh fails when the player is out of range, when the chunk is unloaded, and when
        // the cannon is broken.
        assertTrue(Game.play("player 500 64 500", "click 320 18").contains(failed));
        Game.play("player 5 64 5");
        assertTrue(Game.play("unload 10 10", "click 320 18").contains(failed));
        Game.play("cannon 10 64 10");
        assertTrue(Game.play("break 10 64 10", "click 320 18").contains(failed));
    }

    @Test
    void aPayloadReadsBackAsItWasWritten() {
        Game.play();
        class_1799 stone = new class_1799(class_7923.field_41178.method_10223(new class_2960("stone")));
        // The round trip covers a negative and a large coordinate, a non-ASCII name, a count above
        // 65535 and an entry needing zero.
        BVPayloads.ClientboundMaterialsPayload sent = new BVPayloads.ClientboundMaterialsPayload(
                new class_2338(-30000, -64, 1234567), "大厦 house", true, false, true, true,
                List.of(new BVPayloads.Entry(stone, 70000, 3), new BVPayloads.Entry(stone, 0, 1)));
        class_2540 buf = new class_2540(Unpooled.buffer());
        sent.write(buf);
        BVPayloads.ClientboundMaterialsPayload read = BVPayloads.ClientboundMaterialsPayload.read(buf);
        assertEquals(sent.pos(), read.pos());
        assertEquals(List.of(sent.blueprintName(), sent.printerLoaded(), sent.blocksNotLoaded(), sent.creativeCrate(), sent.present()),
                List.of(read.blueprintName(), read.printerLoaded(), read.blocksNotLoaded(), read.creativeCrate(), read.present()));
        assertEquals(rows(sent), rows(read));
        // Reading consumes every byte written, so nothing is left over in the underlying buffer.
        assertEquals(0, buf.parent.readableBytes());
    }
}
