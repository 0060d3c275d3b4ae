/*
 * Converts an item count into a display string of boxes (27 stacks each), stacks and single items,
 * sized by the per-stack value the stack reports, with unit labels taken from translation keys.
 */
package com.belvafen.util;

import com.belvafen.config.BVConfig;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class MaterialFormatter {

    private MaterialFormatter() {}

    public static String format(int count, class_1799 stack, BVConfig.CountFormat fmt) {
        if (fmt == BVConfig.CountFormat.RAW) return Integer.toString(count);
        int stackSize = stack.method_7914();
        String singleUnit = unit("unit.blueprint_visualizer.single");
        if (stackSize <= 1) return count + singleUnit;

        String sep = isZh() ? "" : " ";
        int boxes = 0, rem = count;
        if (fmt == BVConfig.CountFormat.BOX_STACK_SINGLE) {
            // Example with stack size 64 and count 1800: one box holds 1728, so boxes is 1 and rem
            // is 72, giving 1 stack and 8 singles.
            boxes = count / (stackSize * 27); rem = count % (stackSize * 27);
        }
        int stacks = rem / stackSize, singles = rem % stackSize;

        StringBuilder sb = new StringBuilder();
        if (boxes > 0) sb.append(boxes).append(unit("unit.blueprint_visualizer.box")).append(sep);
        if (stacks > 0) sb.append(stacks).append(unit("unit.blueprint_visualizer.stack")).append(sep);
        // When every part is zero (count 0), the empty builder still yields "0" plus the single
        // unit.
        if (singles > 0 || sb.isEmpty()) sb.append(singles).append(singleUnit);
        // Trimming drops the trailing separator left by the last box or stack part.
        return sb.toString().trim();
    }

    public static String format(int count, class_1799 stack, BVConfig.CountFormat fmt, boolean showTotal) {
        String base = format(count, stack, fmt);
        if (!showTotal || fmt == BVConfig.CountFormat.RAW) return base;
        int stackSize = stack.method_7914();
        if (stackSize <= 1) return base;
        int boxes = fmt == BVConfig.CountFormat.BOX_STACK_SINGLE ? count / (stackSize * 27) : 0;
        int rem = fmt == BVConfig.CountFormat.BOX_STACK_SINGLE ? count % (stackSize * 27) : count;
        int stacks = rem / stackSize;
        // The total is prefixed only when the breakdown contains a box or a stack.
        if (boxes == 0 && stacks == 0) return base;
        return count + unit("unit.blueprint_visualizer.single") + " | " + base;
    }

    private static String unit(String key) {
        return class_2561.method_43471(key).getString();
    }

    private static boolean isZh() {
        class_310 mc = class_310.method_1551();
        return mc.method_1526().method_4669().startsWith("zh");
    }
}
