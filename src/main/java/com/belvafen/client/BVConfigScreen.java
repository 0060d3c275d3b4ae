/*
 * Builds a scrolling options screen whose controls write the static BVConfig fields as soon as
 * they change, and saves the client config when the screen closes. method_25426 lays out rows from
 * y 44 downwards; each row is a label button plus a control, and both go through track so their
 * unscrolled y is recorded. The final rowY then sets maxScroll. applyScroll shifts every tracked
 * widget by scrollOffset and hides those outside the band from 40 to height-34; the wheel handler
 * moves the offset, and the render method draws a matching scrollbar. The Done button is never
 * tracked, so scrolling leaves it in place.
 */
package com.belvafen.client;

import com.belvafen.config.BVConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.DoubleSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/* Config screen with a built-in vertical scroller: rows stack below the
 * title, and mouse-wheel scrolling slides them up into view (the scrollbar
 * on the right shows your position). Covers master / layout / count /
 * visibility / HUD placement and scale. */
public final class BVConfigScreen extends class_437 {

    /**
     * Reads a boolean config field; a toggle row calls it both to compute the flipped value and to
     * relabel after the flip.
     */
    private interface BoolGetter { boolean get(); }

    /**
     * Screen that method_25419 reopens when this one closes.
     */
    private final class_437 parent;
    /**
     * Layout cursor for the next row, advanced 24 per row; after layout it marks the content
     * bottom used for maxScroll and the thumb size.
     */
    private int rowY;
    /**
     * Parallel to rowBaseYs: entry i there is the laid-out y of entry i here, so each scroll
     * recomputes positions from the layout instead of adding up shifts.
     */
    private final List<class_339> rowWidgets = new ArrayList<>();
    private final List<Integer> rowBaseYs = new ArrayList<>();
    /**
     * Pixels the rows are moved up, kept in 0..maxScroll; method_25426 does not reset it, so a
     * re-layout keeps the position and only clamps it.
     */
    private int scrollOffset;
    private int maxScroll;

    public BVConfigScreen(class_437 parent) {
        super(class_2561.method_43471("config.blueprint_visualizer.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Rows start at 44, just inside the band whose top edge is 40.
        rowY = 44;
        // Cleared because method_25426 can run again on the same screen; otherwise widgets from
        // the earlier layout would still be tracked and moved.
        rowWidgets.clear();
        rowBaseYs.clear();
        // Labels sit 155 px left of centre and controls 5 px right of it, so the 140 px labels and
        // 150 px controls form a block centred on the screen.
        int labelX = this.field_22789 / 2 - 155;
        int widgetX = this.field_22789 / 2 + 5;
        int widgetW = 150;

        addBooleanRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.realtime",
                () -> BVConfig.realtimeHudEnabled, v -> BVConfig.realtimeHudEnabled = v);
        addSortRow(labelX, widgetX, widgetW);
        addCountFormatRow(labelX, widgetX, widgetW);
        addBooleanRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.show_total",
                () -> BVConfig.showTotalCount, v -> BVConfig.showTotalCount = v);
        addBooleanRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.hide_completed",
                () -> BVConfig.hideCompleted, v -> BVConfig.hideCompleted = v);
        addBooleanRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.count_player_inventory",
                () -> BVConfig.countPlayerInventory, v -> BVConfig.countPlayerInventory = v);

        // Percent rows edit fractions stored as 0..1 and shown as 0..100.
        addPercentSliderRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.hud_x",
                () -> BVConfig.hudX, v -> BVConfig.hudX = v);
        addPercentSliderRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.hud_y",
                () -> BVConfig.hudY, v -> BVConfig.hudY = v);
        // Unlike the percent rows, this slider shows the raw value with two decimals; it receives
        // the current value instead of a getter.
        addDoubleSliderRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.hud_scale",
                BVConfig.hudScale, 0.5, 3.0, v -> BVConfig.hudScale = v);
        addPercentSliderRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.hud_opacity",
                () -> BVConfig.hudOpacity, v -> BVConfig.hudOpacity = v);
        addIntSliderRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.max_rows",
                BVConfig.maxRows, 1, 40, v -> BVConfig.maxRows = v);

        addBooleanRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.show_icons",
                () -> BVConfig.showIcons, v -> BVConfig.showIcons = v);
        addBooleanRow(labelX, widgetX, widgetW, "config.blueprint_visualizer.show_hint",
                () -> BVConfig.showHintWhenNoCannon, v -> BVConfig.showHintWhenNoCannon = v);

        // Done stays fixed at the bottom; never scrolls away.
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("config.blueprint_visualizer.done"),
                        b -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 50, this.field_22790 - 30, 100, 20)
                .method_46431());

        // Scrolling rows track (y range 40 .. field_22790-34); clamp the offset to the new limit.
        maxScroll = Math.max(0, rowY - this.field_22790 + 30);
        // Example: 13 rows end at rowY 44+13*24 = 356; at height 240, maxScroll = 356-240+30 =
        // 146, so an offset of 200 kept from a shorter window drops to 146.
        scrollOffset = Math.min(scrollOffset, maxScroll);
        // New widgets are created at their base y, so the current offset has to be applied again
        // after each layout.
        applyScroll();
    }

    /* Scrolling plumbing: record each row's laid-out y, and on every scroll
     * shift widgets and hide anything outside the track. */

    private <T extends class_339> T track(T widget) {
        rowWidgets.add(widget);
        // Recorded before any offset is applied, because rows are created at rowY; applyScroll
        // depends on this being the unscrolled y.
        rowBaseYs.add(widget.method_46427());
        return widget;
    }

    private void applyScroll() {
        int top = 40;
        int bottom = this.field_22790 - 34;
        for (int i = 0; i < rowWidgets.size(); i++) {
            class_339 w = rowWidgets.get(i);
            // Example: a row laid out at y 260 with scrollOffset 146 moves to y 114.
            int y = rowBaseYs.get(i) - scrollOffset;
            w.method_46419(y);
            // A widget stays shown while any part overlaps the band, so rows cut off at the edges
            // still show; rows wholly outside are hidden.
            w.field_22764 = (y + w.method_25364() > top) && (y < bottom);
        }
    }

    /* Row helpers. Every row advances rowY so the rows can grow taller than
     * the viewport and scroll. */

    private void addLabel(int x, String key) {
        // The label is a button with a no-op action, 18 px high at rowY+1, so it lines up with the
        // 20 px control beside it.
        class_4185 b = this.method_37063(
                class_4185.method_46430(class_2561.method_43471(key), bb -> {})
                        .method_46434(x, rowY + 1, 140, 18).method_46431());
        b.field_22763 = false; // labels must not eat the click
        track(b);
    }

    private void addBooleanRow(int labelX, int widgetX, int widgetW, String key,
                               BoolGetter getter, Consumer<Boolean> setter) {
        addLabel(labelX, key);
        // The click flips whatever value the getter reads now and then relabels from the getter,
        // so the text always matches the config field.
        track(this.method_37063(class_4185.method_46430(toggleLabel(getter.get()), b -> {
                    setter.accept(!getter.get());
                    b.method_25355(toggleLabel(getter.get()));
                })
                .method_46434(widgetX, rowY, widgetW, 20).method_46431()));
        // 24 px is the 20 px control height plus a 4 px gap.
        rowY += 24;
    }

    private void addSortRow(int labelX, int widgetX, int widgetW) {
        addLabel(labelX, "config.blueprint_visualizer.sort");
        track(this.method_37063(class_4185.method_46430(sortLabel(BVConfig.sortMode), b -> {
                    BVConfig.SortMode[] modes = BVConfig.SortMode.values();
                    // Cycles the enum constants in declaration order and wraps from the last back
                    // to the first through the modulo.
                    BVConfig.sortMode = modes[(BVConfig.sortMode.ordinal() + 1) % modes.length];
                    b.method_25355(sortLabel(BVConfig.sortMode));
                })
                .method_46434(widgetX, rowY, widgetW, 20).method_46431()));
        rowY += 24;
    }

    private void addCountFormatRow(int labelX, int widgetX, int widgetW) {
        addLabel(labelX, "config.blueprint_visualizer.count_format");
        track(this.method_37063(class_4185.method_46430(countFormatLabel(BVConfig.countFormat), b -> {
                    BVConfig.CountFormat[] vals = BVConfig.CountFormat.values();
                    // Same wrap-around cycling as the sort row.
                    BVConfig.countFormat = vals[(BVConfig.countFormat.ordinal() + 1) % vals.length];
                    b.method_25355(countFormatLabel(BVConfig.countFormat));
                })
                .method_46434(widgetX, rowY, widgetW, 20).method_46431()));
        rowY += 24;
    }

    private void addPercentSliderRow(int labelX, int widgetX, int widgetW, String key,
                                     DoubleSupplier getter, Consumer<Double> setter) {
        addLabel(labelX, key);
        track(this.method_37063(new DoubleSlider(widgetX, rowY, widgetW, 20,
                getter.getAsDouble() * 100.0, 0.0, 100.0, true, v -> setter.accept(v / 100.0))));
        rowY += 24;
    }

    private void addDoubleSliderRow(int labelX, int widgetX, int widgetW, String key,
                                    double current, double min, double max,
                                    Consumer<Double> setter) {
        addLabel(labelX, key);
        track(this.method_37063(new DoubleSlider(widgetX, rowY, widgetW, 20,
                current, min, max, false, setter)));
        rowY += 24;
    }

    private void addIntSliderRow(int labelX, int widgetX, int widgetW, String key,
                                 int current, int min, int max, Consumer<Integer> setter) {
        addLabel(labelX, key);
        track(this.method_37063(new IntSlider(widgetX, rowY, widgetW, 20,
                current, min, max, setter)));
        rowY += 24;
    }

    private static class_2561 toggleLabel(boolean on) {
        return class_2561.method_43471(on ? "options.on" : "options.off");
    }

    private static class_2561 sortLabel(BVConfig.SortMode mode) {
        return class_2561.method_43471("config.blueprint_visualizer.sort." + mode.name().toLowerCase());
    }

    private static class_2561 countFormatLabel(BVConfig.CountFormat fmt) {
        return class_2561.method_43471("config.blueprint_visualizer.count_format." + fmt.name().toLowerCase());
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        this.method_25420(g);
        super.method_25394(g, mouseX, mouseY, partialTick);
        g.method_27534(this.field_22793, class_2561.method_43471("config.blueprint_visualizer.title"),
                this.field_22789 / 2, 18, 0xFFFFFFFF);
        if (maxScroll > 0) {
            int top = 40;
            int bottom = this.field_22790 - 34;
            int trackH = bottom - top;
            int trackX = this.field_22789 - 6;
            g.method_25294(trackX, top, trackX + 2, top + trackH, 0x30FFFFFF);
            // Thumb height is the track height scaled by the ratio of track to content, with a 24
            // px minimum. Example: height 240 gives trackH 166, and content 356-44 = 312 gives
            // 166*166/312 = 88.
            int thumbH = Math.max(24, trackH * trackH / Math.max(1, rowY - 44));
            // The offset fraction is mapped onto the track space left over after the thumb.
            // Example: offset 73 of 146 gives 40 + 78*73/146 = 79.
            int thumbY = top + (int) ((double) (trackH - thumbH) * scrollOffset / maxScroll);
            g.method_25294(trackX, thumbY, trackX + 2, thumbY + thumbH, 0x90FFFFFF);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        if (maxScroll <= 0) {
            return false; // everything fits — let the wheel do nothing here
        }
        // Each wheel step moves 24 px, one row, and the result is clamped. Example: offset 50 with
        // amount 1 gives 26; amount -5 from 146 gives 266, clamped to 146.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (amount * 24)));
        applyScroll();
        return true;
    }

    @Override
    public void method_25419() {
        // Saves before switching back, so the field edits made here persist past this screen.
        BVConfig.saveClient();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /* Sliders. */

    private static final class DoubleSlider extends class_357 {
        private final double min;
        private final double max;
        private final boolean percent;
        private final Consumer<Double> apply;

        DoubleSlider(int x, int y, int w, int h, double current, double min, double max,
                     boolean percent, Consumer<Double> apply) {
            // The current value is normalised to a 0..1 slider position. Example: scale 1.0 in the
            // range 0.5..3.0 gives 0.2.
            super(x, y, w, h, class_2561.method_43473(),
                    (current - min) / (max - min));
            this.min = min;
            this.max = max;
            this.percent = percent;
            this.apply = apply;
            // Sets the starting text, because the super constructor gets none from the value.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            double v = min + this.field_22753 * (max - min);
            // Percent rows show a rounded whole number with %, and other rows show two decimals in
            // Locale.ROOT, so the decimal mark is always a dot.
            this.method_25355(class_2561.method_43470(percent
                    ? Math.round(v) + "%"
                    : String.format(Locale.ROOT, "%.2f", v)));
        }

        @Override
        protected void method_25344() {
            // Hands over the position mapped back into min..max, the same value the label shows,
            // only unrounded.
            apply.accept(min + this.field_22753 * (max - min));
        }
    }

    private static final class IntSlider extends class_357 {
        private final int min;
        private final int max;
        private final Consumer<Integer> apply;

        IntSlider(int x, int y, int w, int h, int current, int min, int max,
                  Consumer<Integer> apply) {
            super(x, y, w, h, class_2561.method_43473(),
                    (double) (current - min) / (max - min));
            this.min = min;
            this.max = max;
            this.apply = apply;
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // Rounds to the nearest whole value. Example: position 0.18 gives 1 + round(7.02) = 8.
            int v = min + (int) Math.round(this.field_22753 * (max - min));
            this.method_25355(class_2561.method_43470(String.valueOf(v)));
        }

        @Override
        protected void method_25344() {
            apply.accept(min + (int) Math.round(this.field_22753 * (max - min)));
        }
    }
}
