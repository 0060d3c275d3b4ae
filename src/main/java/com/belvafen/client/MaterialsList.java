/*
 * Holds the material rows of the materials screen and rebuilds them from a payload only when
 * something they depend on has changed. update keeps the last payload reference, sort mode
 * ordinal, inventory scan tick and target position. When all of them match it returns at once, so
 * the screen can call it every frame. Each Row keeps its entry and the payload and reads gathered
 * counts on every draw. It lays out the icon and name on the left and the required and gathered
 * counts aligned to the right edge.
 */
package com.belvafen.client;

import com.belvafen.config.BVConfig;
import com.belvafen.network.BVPayloads;
import com.belvafen.util.BVText;
import com.belvafen.util.MaterialFormatter;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4280;

import org.jetbrains.annotations.Nullable;

/** Scrollable material row list drawn by the materials screen; rows are rebuilt through {@link #update}. */
public final class MaterialsList extends class_4280<MaterialsList.Row> {

    private BVPayloads.ClientboundMaterialsPayload lastData;
    /**
     * No enum ordinal is -1, so with these starting values the first update always rebuilds, even
     * for a null payload.
     */
    private int lastSortOrdinal = -1;
    private long lastPos = Long.MIN_VALUE;
    private long lastInvTick = Long.MIN_VALUE;

    public MaterialsList(class_310 mc, int width, int height, int top, int itemHeight) {
        super(mc, width, height, top, top + height, itemHeight);
        this.method_31322(false);
        this.method_31323(false);
    }

    /**
     * Swap in fresh data. Rebuilds only when the data, sort mode or inventory scan changed;
     * keeps the scroll position unless the target or sort mode changed.
     */
    public void update(@Nullable BVPayloads.ClientboundMaterialsPayload data) {
        int sortOrdinal = BVConfig.sortMode.ordinal();
        long invTick = PlayerInventoryScan.lastTick();
        // The payload is compared by reference, so a new payload object with equal contents still
        // causes a rebuild.
        if (data == lastData && sortOrdinal == lastSortOrdinal && invTick == lastInvTick) return;

        // A null payload maps to Long.MIN_VALUE, so going from a printer to no data counts as a
        // target change and resets the scroll.
        long pos = data == null ? Long.MIN_VALUE : data.pos().method_10063();
        boolean posChanged = pos != lastPos;
        boolean sortChanged = sortOrdinal != lastSortOrdinal;
        boolean resetScroll = posChanged || sortChanged;

        // The scroll amount is read before the rows are replaced. A rebuild for the same target
        // and sort mode, such as one after an inventory change, then restores the same view.
        double prevScroll = this.method_25341();
        lastData = data;
        lastSortOrdinal = sortOrdinal;
        lastInvTick = invTick;
        lastPos = pos;

        this.method_25339();
        if (data != null) {
            for (BVPayloads.Entry entry : MaterialSorter.prepare(data.entries(), BVConfig.sortMode, BVConfig.hideCompleted, data.creativeCrate())) {
                this.method_25321(new Row(entry, data));
            }
        }

        if (resetScroll) this.method_25307(0.0);
        else this.method_25307(prevScroll);
    }

    @Override
    public int method_25322() {
        // Rows are 12 px narrower than the widget, so 464 wide gives 452.
        return this.field_22742 - 12;
    }

    @Override
    protected int method_25329() {
        return this.method_25342() + this.method_25322() - 6;
    }

    /** Returns the focused entry from the parent implementation. */
    @Override
    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }

    public static final class Row extends class_4280.class_4281<Row> {
        private final BVPayloads.Entry entry;
        private final BVPayloads.ClientboundMaterialsPayload data;

        /**
         * Keeping the whole payload lets each draw read its creativeCrate flag.
         */
        Row(BVPayloads.Entry entry, BVPayloads.ClientboundMaterialsPayload data) {
            this.entry = entry;
            this.data = data;
        }

        @Override
        public void method_25343(class_332 g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_310 mc = class_310.method_1551();
            if (hovered) g.method_25294(left, top, left + width, top + height, 0x22FFFFFF);

            class_327 font = mc.field_1772;
            int textY = top + (height - font.field_2000) / 2;

            if (BVConfig.showIcons) {
                class_1799 icon = entry.item().method_46651(1);
                // The icon is centred vertically in the row.
                g.method_51427(icon, left + 2, top + (height - MaterialHud.ICON_SIZE) / 2);
            }

            String name = font.method_27523(entry.item().method_7964().getString(), NAME_MAX_PX);
            // The name always starts at left + 22, past a 2 px margin and the 16 px icon, whether
            // or not icons are shown.
            g.method_25303(font, name, left + 22, textY, COLOR_TITLE);

            String req = BVText.t("hud.blueprint_visualizer.required_prefix")
                    + MaterialFormatter.format(entry.required(), entry.item(), BVConfig.countFormat, BVConfig.showTotalCount);
            // Gathered counts come from PlayerInventoryScan at draw time, so they follow the
            // inventory between rebuilds.
            int gotCount = PlayerInventoryScan.gathered(entry, data.creativeCrate());
            String got = data.creativeCrate()
                    ? "∞"
                    : BVText.t("hud.blueprint_visualizer.gathered_prefix")
                    + MaterialFormatter.format(gotCount, entry.item(), BVConfig.countFormat, BVConfig.showTotalCount);

            int gotColor = data.creativeCrate() ? COLOR_OK
                    : (gotCount <= 0 ? COLOR_BAD : gotCount >= entry.required() ? COLOR_OK : COLOR_WARN);

            // Both counts are right-aligned: got ends 10 px from the right edge, and req ends 12
            // px before got. With left 0, width 452, got 30 px wide and req 40 px wide, gotX is
            // 412 and reqX is 360.
            int gotX = left + width - 10 - font.method_1727(got);
            int reqX = gotX - 12 - font.method_1727(req);
            g.method_25303(font, req, reqX, textY, 0xFFBBBBBB);
            g.method_25303(font, got, gotX, textY, gotColor);
        }

        @Override
        public class_2561 method_37006() {
            return class_2561.method_43470("material");
        }
    }

    private static final int NAME_MAX_PX = 130;
    private static final int COLOR_TITLE = 0xFFFFFFFF;
    private static final int COLOR_OK    = 0xFF55FF55;
    private static final int COLOR_WARN  = 0xFFFFFF55;
    private static final int COLOR_BAD   = 0xFFFF5555;
}
