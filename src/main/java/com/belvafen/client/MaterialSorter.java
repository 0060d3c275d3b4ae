package com.belvafen.client;

import com.belvafen.config.BVConfig;
import com.belvafen.network.BVPayloads;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Orders and filters materials for rendering. */
public final class MaterialSorter {
    private MaterialSorter() {}

    /**
     * Returns {@code entries} sorted by the chosen mode. If {@code hideCompleted} is true,
     * fully-sufficient items are excluded (an empty result then means all materials are in hand).
     */
    public static List<BVPayloads.Entry> prepare(List<BVPayloads.Entry> entries, BVConfig.SortMode mode, boolean hideCompleted, boolean creativeCrate) {
        // Copies into a new list, so the caller's entries are never reordered or changed.
        List<BVPayloads.Entry> result = new ArrayList<>();
        for (BVPayloads.Entry entry : entries) {
            if (hideCompleted && isDone(entry, creativeCrate)) continue;
            result.add(entry);
        }

        // Any other mode sorts by the largest required count first.
        Comparator<BVPayloads.Entry> base = switch (mode) {
            case COUNT_ASC -> Comparator.comparingInt(BVPayloads.Entry::required);
            case NAME -> Comparator.comparing(e -> e.item().method_7964().getString().toLowerCase());
            default -> Comparator.comparingInt(BVPayloads.Entry::required).reversed();
        };

        // Completed items go to the end; then apply `base`.
        result.sort(Comparator.comparingInt((BVPayloads.Entry e) -> isDone(e, creativeCrate) ? 1 : 0).thenComparing(base));
        return result;
    }

    private static boolean isDone(BVPayloads.Entry entry, boolean creativeCrate) {
        return PlayerInventoryScan.isDone(entry, creativeCrate);
    }
}
