// Stand-in for Minecraft's AlwaysSelectedEntryListWidget: a scrolling list of rows between top and bottom.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * This list has no click handler of its own, so clicks on it return false, unlike Minecraft, which
 * selects the row under the mouse and forwards the click to it.
 */
public abstract class class_4280<E extends class_4280.class_4281<E>> implements class_364 {
    protected int field_22742;
    protected int field_19085;
    protected int field_19086;
    protected final int field_22741;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;

    public class_4280(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22742 = width;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.field_22741 = itemHeight;
    }

    /**
     * Empty here, so both flags are ignored, unlike Minecraft, which keeps them for drawing.
     */
    public void method_31322(boolean renderBackground) {}

    public void method_31323(boolean renderShadows) {}

    public double method_25341() { return scrollAmount; }

    public void method_25307(double amount) { scrollAmount = Math.max(0, Math.min(maxScroll(), amount)); }

    private int maxScroll() { return Math.max(0, entries.size() * field_22741 - (field_19086 - field_19085 - 4)); }

    protected void method_25339() {
        entries.clear();
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int method_25322() { return 220; }

    public int method_25342() { return field_22742 / 2 - method_25322() / 2 + 2; }

    protected int method_25329() { return field_22742 / 2 + 124; }

    /**
     * Always null here, as is the selected row below, unlike Minecraft, which tracks both.
     */
    public class_364 method_25399() { return null; }

    protected E method_25336() { return null; }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= field_19085 && mouseY <= field_19086 && mouseX >= 0 && mouseX <= field_22742;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        method_25307(scrollAmount - amount * field_22741 / 2.0);
        return true;
    }

    /** Draws the rows that reach into top..bottom, then the scrollbar when the rows overflow. */
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float tickDelta) {
        int left = method_25342();
        int width = method_25322();
        for (int i = 0; i < entries.size(); i++) {
            int rowTop = field_19085 + 4 - (int) scrollAmount + i * field_22741;
            if (rowTop + field_22741 < field_19085 || rowTop > field_19086) continue;
            boolean hovered = method_25405(mouseX, mouseY) && mouseX >= left && mouseX < left + width
                    && mouseY >= rowTop && mouseY < rowTop + field_22741;
            entries.get(i).method_25343(g, i, rowTop, left, width, field_22741 - 4, mouseX, mouseY, hovered, tickDelta);
        }
        int max = maxScroll();
        if (max > 0) {
            int x = method_25329();
            int span = field_19086 - field_19085;
            int thumb = Math.max(32, Math.min(span - 8, span * span / (entries.size() * field_22741)));
            int thumbY = (int) scrollAmount * (span - thumb) / max + field_19085;
            g.method_25294(x, field_19085, x + 6, field_19086, 0xFF000000);
            g.method_25294(x, thumbY, x + 6, thumbY + thumb, 0xFF808080);
        }
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        public abstract void method_25343(class_332 g, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract class_2561 method_37006();
    }
}
