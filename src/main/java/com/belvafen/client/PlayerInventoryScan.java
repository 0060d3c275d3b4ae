/*
 * Sums how many of each item the local player holds in the main inventory list plus the first slot
 * of a second list, and caches those totals so the scan runs at most once per game tick per world.
 * count() triggers the rescan lazily, and gathered() and isDone() add those totals to the
 * server-reported gathered count unless the entry comes from a creative crate. The cache, last
 * tick and last world are static and shared by every caller.
 */
package com.belvafen.client;

import com.belvafen.config.BVConfig;
import com.belvafen.network.BVPayloads;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * 扫描玩家背包汇总物品数量，并按游戏刻缓存（同一刻只扫描一次）。
 * 开关关闭时不扫描，直接返回 0。
 */
public final class PlayerInventoryScan {

    private static Map<class_1792, Integer> cache = Map.of();
    private static long lastTick = Long.MIN_VALUE;
    private static class_638 lastLevel;

    private PlayerInventoryScan() {}

    /** 按当前世界的游戏刻刷新一次缓存 */
    private static void refresh() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) {
            // Without a player or world the totals read as zero, but lastTick and lastLevel are
            // kept, so the next valid tick may still be treated as already scanned.
            cache = Map.of();
            return;
        }
        // 世界切换或游戏刻推进才重扫
        if (mc.field_1687 == lastLevel && mc.field_1687.method_8510() == lastTick) return;
        // The key is recorded before scanning, so a second call in the same tick returns at the
        // check above.
        lastLevel = mc.field_1687;
        lastTick = mc.field_1687.method_8510();

        Map<class_1792, Integer> map = new HashMap<>();
        class_1661 inv = mc.field_1724.method_31548();
        for (class_1799 stack : inv.field_7547) {
            // Stacks of the same item are summed, so stacks of 64 and 10 give 74. Empty stacks are
            // skipped.
            if (!stack.method_7960()) map.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
        }
        // Only slot 0 of this list is counted.
        class_1799 off = inv.field_7544.get(0);
        if (!off.method_7960()) map.merge(off.method_7909(), off.method_7947(), Integer::sum);
        cache = map;
    }

    /** 玩家背包中该物品的总数；开关关闭时为 0 */
    public static int count(class_1792 item) {
        // When the switch is off, no scan runs and the cache is left as it was.
        if (!BVConfig.countPlayerInventory) return 0;
        refresh();
        return cache.getOrDefault(item, 0);
    }

    /** 实际填充量 = 服务器 gathered + （创造模式仓库为 0；否则 + 玩家背包数量） */
    public static int gathered(BVPayloads.Entry entry, boolean creativeCrate) {
        // Example: the server reports 30 and the player holds 20, giving 50. With a creative crate
        // the result stays 30.
        return creativeCrate ? entry.gathered() : entry.gathered() + count(entry.item().method_7909());
    }

    /** 已齐备：需求 > 0 且实际填充 >= 需求 */
    public static boolean isDone(BVPayloads.Entry entry, boolean creativeCrate) {
        // An entry whose requirement is 0 is never reported as done.
        return entry.required() > 0 && gathered(entry, creativeCrate) >= entry.required();
    }

    /** 上次扫描对应的游戏刻 */
    public static long lastTick() {
        return lastTick;
    }
}
