package com.belvafen.client;

import com.belvafen.network.BVPayloads;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

/* Material snapshots received from the server, keyed by cannon position and
 * timestamped with world ticks. Entries older than TTL_TICKS are dropped,
 * except the bound cannon's. selection() picks the project every overlay
 * shows: the bound cannon while bound, otherwise the nearest cannon. */
public final class ClientCannonCache {
    private ClientCannonCache() {}

    public static final ClientCannonCache INSTANCE = new ClientCannonCache();
    private static final int TTL_TICKS = 100; // 5 seconds

    private record CacheEntry(BVPayloads.ClientboundMaterialsPayload payload, long tick) {}

    /**
     * Keyed by the packed long of the block position, which is the same key used by get and
     * purgeStale.
     */
    private final Map<Long, CacheEntry> cache = new HashMap<>();

    public void put(BVPayloads.ClientboundMaterialsPayload payload) {
        class_310 mc = class_310.method_1551();
        // An absent payload means the refresh failed: the player is shown a notice and the cache
        // is left unchanged.
        if (!payload.present()) {
            if (mc.field_1724 != null) {
                mc.field_1724.method_7353(
                        class_2561.method_43471("message.blueprint_visualizer.refresh_failed"), true);
            }
            return;
        }
        // With no world loaded the tick is 0, so the entry is stale as soon as a world tick passes
        // 100.
        long tick = mc.field_1687 == null ? 0L : mc.field_1687.method_8510();
        cache.put(payload.pos().method_10063(), new CacheEntry(payload, tick));
        // The bound cannon reports no blueprint: unbind so the preview stops
        // following it.
        if (ClientBindings.isBound()
                && payload.blueprintName().isEmpty()
                && payload.pos().equals(ClientBindings.getBoundPos())) {
            // Only the bound cannon's own empty report unbinds; empty reports from other cannons
            // are only cached.
            ClientBindings.autoUnbind();
        }
    }

    @Nullable
    public BVPayloads.ClientboundMaterialsPayload get(long posKey) {
        purgeStale();
        CacheEntry e = cache.get(posKey);
        return e != null ? e.payload() : null;
    }

    /* The single shared project view used by every overlay. Bound cannon: its
     * own snapshot, or null if none is cached. Unbound: the nearest cannon
     * with a blueprint, else the nearest cannon without one. */
    @Nullable
    public BVPayloads.ClientboundMaterialsPayload selection() {
        purgeStale();
        if (ClientBindings.isBound()) {
            class_2338 pos = ClientBindings.getBoundPos();
            if (pos == null) {
                return null;
            }
            CacheEntry bound = cache.get(pos.method_10063());
            return bound != null ? bound.payload() : null;
        }
        BVPayloads.ClientboundMaterialsPayload bestWith = null;
        BVPayloads.ClientboundMaterialsPayload bestEmpty = null;
        double bestWithDist = Double.MAX_VALUE;
        double bestEmptyDist = Double.MAX_VALUE;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return null;
        }
        for (CacheEntry e : cache.values()) {
            // Prefer any cannon with a blueprint, even a farther one, over an
            // empty one.
            double dist = e.payload().pos().method_19770(mc.field_1724.method_19538());
            if (e.payload().blueprintName().isEmpty()) {
                if (dist < bestEmptyDist) {
                    bestEmpty = e.payload();
                    bestEmptyDist = dist;
                }
            } else if (dist < bestWithDist) {
                bestWith = e.payload();
                bestWithDist = dist;
            }
        }
        return bestWith != null ? bestWith : bestEmpty;
    }

    private void purgeStale() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            return;
        }
        long now = mc.field_1687.method_8510();
        // Never expire the bound cannon's last snapshot.
        long boundKey = ClientBindings.isBound() && ClientBindings.getBoundPos() != null
                ? ClientBindings.getBoundPos().method_10063() : Long.MIN_VALUE;
        cache.entrySet().removeIf(e ->
                e.getKey() != boundKey && now - e.getValue().tick() > TTL_TICKS);
    }
}
