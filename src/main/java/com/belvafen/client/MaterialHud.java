/*
 * Draws the material-progress panel for the printer payload that ClientCannonCache reports as
 * selected, or a one-line hint panel when there is none. render checks the world, the player, the
 * F1 state and the enabled and visible flags. renderPanel then runs MaterialSorter.prepare and
 * cuts a page out of the result using the static scrollOffset. It measures columns from that page
 * only, sums the panel height, and draws everything under a pose that is moved to the configured
 * screen fraction and scaled. pageScroll changes the same scrollOffset between frames, bounded by
 * the lastMaxScroll recorded by the latest renderPanel, and the next render clamps it again.
 */
package com.belvafen.client;

import com.belvafen.config.BVConfig;
import com.belvafen.network.BVPayloads;
import com.belvafen.util.BVText;
import com.belvafen.util.MaterialFormatter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * 선택된 스키매틱 프린터의 재료 진행 상황을 표시하는 HUD 오버레이.
 * <p>
 * 설정(표시 여부/정렬/아이콘)에 따라 렌더링하며, 가시 행 수({@code maxRows})를 넘으면
 * {@link #pageScroll(int)}로 페이지를 넘겨 나머지를 열람한다. 위치/크기/불투명도는
 * 설정을 따른다. 패널에는 진행률 바를 표시한다.
 */
public final class MaterialHud {
    /**
     * This is the single shared instance, and its constructor is private; the scroll state lives
     * in static fields, so every caller sees the same page.
     */
    public static final MaterialHud INSTANCE = new MaterialHud();

    /** false이면 HUD를 그리지 않는다. */
    public static boolean visible = true;

    /** 페이지 스크롤 오프셋 (전체 항목 기준). */
    private static int scrollOffset = 0;
    /** 직전 렌더의 최대 오프셋 — pageScroll에서 클램프용. */
    private static int lastMaxScroll = 0;
    /** 페이지 리셋 추적용 — 위치가 바뀌면 맨 위로. */
    private static long lastPos = Long.MIN_VALUE;

    private MaterialHud() {}

    /**
     * Nothing is drawn while there is no world or player, when F1 hides the HUD, or when the
     * config switch or the visible flag is off. With no payload, and only when
     * showHintWhenNoCannon is on, it shows the stale text if a printer is bound and the no-cannon
     * text otherwise.
     */
    public void render(class_332 g, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        if (mc.field_1690.field_1842) return;            // F1 숨김 존중
        if (!BVConfig.realtimeHudEnabled || !visible) return;

        BVPayloads.ClientboundMaterialsPayload data = ClientCannonCache.INSTANCE.selection();
        if (data == null) {
            if (BVConfig.showHintWhenNoCannon) {
                String hint = ClientBindings.isBound()
                        ? BVText.t("screen.blueprint_visualizer.stale")
                        : BVText.t("hud.blueprint_visualizer.no_cannon");
                renderSmallPanel(g, mc, hint, COLOR_SUB);
            }
            return;
        }
        renderPanel(g, mc, data);
    }

    private void renderPanel(class_332 g, class_310 mc, BVPayloads.ClientboundMaterialsPayload data) {
        class_327 font = mc.field_1772;
        boolean hasBlueprint = !data.blueprintName().isEmpty();
        boolean showIcons = BVConfig.showIcons;
        int maxRows = BVConfig.maxRows;
        // The payload counts as bound only when a binding exists and its position is the one this
        // payload describes, so a selection elsewhere gets no bound marker.
        boolean bound = ClientBindings.isBound() && data.pos().equals(ClientBindings.getBoundPos());

        List<BVPayloads.Entry> entries = MaterialSorter.prepare(data.entries(), BVConfig.sortMode, BVConfig.hideCompleted, data.creativeCrate());

        // 페이지 윈도 — 위치가 바뀌면 맨 위부터 다시.
        if (data.pos().method_10063() != lastPos) {
            lastPos = data.pos().method_10063();
            scrollOffset = 0;
        }
        // With 23 entries and maxRows 10, visibleRows is 10 and lastMaxScroll is 13; with 4
        // entries they are 4 and 0. The clamp also pulls a stale offset back when hideCompleted
        // shrinks the list, so offset plus visibleRows never passes the list size.
        int visibleRows = Math.min(entries.size(), maxRows);
        lastMaxScroll = Math.max(0, entries.size() - visibleRows);
        scrollOffset = Math.max(0, Math.min(scrollOffset, lastMaxScroll));
        List<BVPayloads.Entry> shown = entries.subList(scrollOffset, scrollOffset + visibleRows);
        boolean hasMore = entries.size() > visibleRows;
        // With 23 entries and 10 rows, offsets 0, 10 and 13 give pages 1, 2 and 3: an offset cut
        // short by the clamp still counts as the next page.
        int page = (scrollOffset + Math.max(1, maxRows) - 1) / Math.max(1, maxRows) + 1;
        // 23 entries over 10 rows gives (23 + 9) / 10 = 3 pages, and an empty list still reports
        // 1.
        int pageCount = Math.max(1, (entries.size() + maxRows - 1) / maxRows);

        // ── 레이아웃 ─────────────
        String title = BVText.t("hud.blueprint_visualizer.title")
                + (bound ? " · " + BVText.t("screen.blueprint_visualizer.bound_marker") : "");
        // This is a whole-block distance: the square root of method_10262 between the player's
        // block position and the printer, truncated toward zero.
        int distance = (int) Math.sqrt(mc.field_1724.method_24515().method_10262(data.pos()));
        String distText = BVText.t("hud.blueprint_visualizer.distance", distance);

        // 가시 슬라이스 기준으로 열 폭 산출 (전체 아닌 현재 페이지 항목만).
        List<String> names = new ArrayList<>(shown.size());
        List<String> reqs = new ArrayList<>(shown.size());
        List<String> gots = new ArrayList<>(shown.size());
        for (BVPayloads.Entry e : shown) {
            // Names are cut to NAME_MAX_PX (110) before they are measured, so only the title and
            // distance line can push the name column wider than that.
            names.add(font.method_27523(e.item().method_7964().getString(), NAME_MAX_PX));
            reqs.add(BVText.t("hud.blueprint_visualizer.required_prefix")
                    + MaterialFormatter.format(e.required(), e.item(), BVConfig.countFormat, BVConfig.showTotalCount));
            // A creative crate shows the infinity sign with no gathered prefix, and its colour in
            // the row loop is always COLOR_ENOUGH.
            gots.add(data.creativeCrate()
                    ? "∞"
                    : BVText.t("hud.blueprint_visualizer.gathered_prefix")
                    + MaterialFormatter.format(PlayerInventoryScan.gathered(e, data.creativeCrate()), e.item(), BVConfig.countFormat, BVConfig.showTotalCount));
        }
        // 제목/거리 + 가시 행만 기준으로 폭 산출.
        int maxNameW = font.method_1727(title) + 8 + font.method_1727(distText);
        int reqColW = 0, gotColW = 0;
        for (int i = 0; i < shown.size(); i++) {
            maxNameW = Math.max(maxNameW, font.method_1727(names.get(i)));
            reqColW = Math.max(reqColW, font.method_1727(reqs.get(i)));
            gotColW = Math.max(gotColW, font.method_1727(gots.get(i)));
        }

        // Columns run left to right from these widths. With icons on, maxNameW 100, reqColW 40 and
        // gotColW 30 give nameX 25, reqX 135, gotX 185 and panelW 221.
        int iconW = showIcons ? ICON_SIZE + 3 : 0;     // 아이콘 폭(16px) + 여백
        int nameX = PADDING + iconW;
        int reqX = nameX + maxNameW + LINE_GAP;
        int gotX = reqX + reqColW + LINE_GAP;

        int panelW = gotX + gotColW + PADDING;
        // 높이는 실제 표시되는 내용에 맞춘다. 항상 보이는 부분을 먼저 합산한 뒤
        // 데이터 상태에 따른 영역을 더한다. maxRows가 아닌 visibleRows를 합산 → 작은 목록은 짧은 패널.
        int panelH = PADDING;
        panelH += LINE_GAP;                                  // 제목
        if (hasBlueprint) panelH += LINE_GAP;                // 블루프린트 이름
        panelH += LINE_GAP;                                  // 진행 라벨
        panelH += 8;                                         // 진행률 바
        panelH += 6;                                         // 바 하단 여백 + 구분선
        // These three branches mirror the status lines drawn in the body, in the same order, so
        // each status line has its LINE_GAP reserved; change both places together.
        if (!hasBlueprint) panelH += LINE_GAP;
        else if (!data.printerLoaded()) panelH += LINE_GAP;
        else if (entries.isEmpty()) panelH += LINE_GAP;
        panelH += visibleRows * ROW_HEIGHT;                  // 가시 행
        if (hasMore) panelH += LINE_GAP;                     // 페이지 힌트
        if (data.blocksNotLoaded()) panelH += LINE_GAP;
        if (data.creativeCrate()) panelH += LINE_GAP;
        panelH += PADDING;

        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();
        float scale = (float) BVConfig.hudScale;

        class_4587 pose = g.method_51448();
        pose.method_22903();

        // The anchor is a fraction of the scaled screen size: hudX 0.5 on a 480-wide screen puts
        // the left edge at 240. Scaling comes after the move, so the panel grows right and down
        // from that point.
        pose.method_22904(screenW * BVConfig.hudX, screenH * BVConfig.hudY, 0.0);
        pose.method_22905(scale, scale, 1.0f);
        // Opacity scales a ceiling of 0xDC (220): 1.0 gives 220 and 0.5 gives 110. The result goes
        // in the top byte, above the fixed dark RGB 0x10121A.
        int alpha = (int) (BVConfig.hudOpacity * 0xDC);
        g.method_25294(0, 0, panelW, panelH, (alpha << 24) | 0x10121A);

        int y = PADDING;
        g.method_25303(font, title, PADDING, y, COLOR_TITLE);
        g.method_25303(font, distText, PADDING + font.method_1727(title) + 8, y, COLOR_SUB);
        y += LINE_GAP;

        if (hasBlueprint) {
            g.method_25303(font, font.method_27523(data.blueprintName(), 170), PADDING, y, COLOR_TITLE);
            y += LINE_GAP;
        }

        // ── 진행률 요약 + 미니 바 ─────────────────
        int completed = 0;
        // Counts over all entries, not only the visible page, and before hideCompleted drops rows.
        for (BVPayloads.Entry e : data.entries()) if (PlayerInventoryScan.isDone(e, data.creativeCrate())) completed++;
        int total = data.entries().size();
        String progressText = BVText.t("hud.blueprint_visualizer.progress", completed, total);
        // An empty entry list counts as a full bar. Otherwise integer division rounds down, so 7
        // of 23 gives 700 / 23 = 30.
        int percent = total == 0 ? 100 : completed * 100 / total;
        g.method_25303(font, progressText, PADDING, y, COLOR_TEXT);
        // The bar spans the panel's inner width but is never shorter than 60 px; panelW 221 gives
        // 209, and 30 percent fills 62 px of it.
        int barW = Math.max(60, panelW - PADDING * 2);
        int barY = y + 9;
        g.method_25294(PADDING, barY, PADDING + barW, barY + 4, COLOR_BAR_BG);
        if (percent > 0) g.method_25294(PADDING, barY, PADDING + barW * percent / 100, barY + 4, COLOR_BAR_FILL);
        y = barY + 4 + 4;

        // 진행률 바 아래 얇은 구분선
        g.method_25294(PADDING, y, panelW - PADDING, y + 1, 0x33FFFFFF);
        y += 5;

        // ── 본문 (상태/행) ─────────────────────────
        if (!hasBlueprint) {
            g.method_25303(font, BVText.t("hud.blueprint_visualizer.no_blueprint"), PADDING, y, COLOR_SUB);
            y += LINE_GAP;
        } else if (!data.printerLoaded()) {
            g.method_25303(font, BVText.t("hud.blueprint_visualizer.not_deployed"), PADDING, y, COLOR_MISSING);
            y += LINE_GAP;
        } else if (entries.isEmpty()) {
            g.method_25303(font, BVText.t("hud.blueprint_visualizer.none_needed"), PADDING, y, COLOR_ENOUGH);
            y += LINE_GAP;
        }

        // Each row is ROW_HEIGHT (18) tall. The icon is offset by (18 - 16) / 2 = 1 px, and the
        // text by half the height the font's line height leaves spare.
        for (int i = 0; i < shown.size(); i++) {
            BVPayloads.Entry e = shown.get(i);
            int textY = y + (ROW_HEIGHT - font.field_2000) / 2;
            if (showIcons) {
                class_1799 icon = e.item().method_46651(1);
                g.method_51427(icon, PADDING, y + (ROW_HEIGHT - ICON_SIZE) / 2);
            }
            g.method_25303(font, names.get(i), nameX, textY, COLOR_TITLE);
            g.method_25303(font, reqs.get(i), reqX, textY, COLOR_TEXT);
            // The count is read again here to pick the colour. None gathered is red, some but
            // fewer than required is yellow (for example 30 of 64), and required or more is green.
            int got = PlayerInventoryScan.gathered(e, data.creativeCrate());
            int gotColor = data.creativeCrate() ? COLOR_ENOUGH
                    : (got <= 0 ? COLOR_MISSING : got >= e.required() ? COLOR_ENOUGH : COLOR_PARTIAL);
            g.method_25303(font, gots.get(i), gotX, textY, gotColor);
            y += ROW_HEIGHT;
        }

        if (hasMore) {
            g.method_25303(font, BVText.t("hud.blueprint_visualizer.page", page, pageCount), PADDING, y, COLOR_SUB);
            y += LINE_GAP;
        }
        if (data.blocksNotLoaded()) {
            g.method_25303(font, BVText.t("hud.blueprint_visualizer.blocks_not_loaded"), PADDING, y, COLOR_MISSING);
            y += LINE_GAP;
        }
        if (data.creativeCrate()) {
            g.method_25303(font, BVText.t("hud.blueprint_visualizer.creative"), PADDING, y, COLOR_INFO);
            y += LINE_GAP;
        }

        // No return sits between the method_22903 call and this one, so each panel draw pairs
        // them.
        pose.method_22909();
    }

    /** 데이터가 없을 때 표시할 한 줄 짧은 패널. */
    private void renderSmallPanel(class_332 g, class_310 mc, String text, int color) {
        class_327 font = mc.field_1772;
        int panelW = font.method_1727(text) + PADDING * 2;
        // The hint panel has a fixed height of two line gaps plus 2 px (22 px) and is only as wide
        // as the text plus both paddings. It is placed, scaled and tinted the same way as the full
        // panel.
        int panelH = LINE_GAP * 2 + 2;
        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();
        float scale = (float) BVConfig.hudScale;
        class_4587 pose = g.method_51448();
        pose.method_22903();
        pose.method_22904(screenW * BVConfig.hudX, screenH * BVConfig.hudY, 0.0);
        pose.method_22905(scale, scale, 1.0f);
        int alpha = (int) (BVConfig.hudOpacity * 0xDC);
        g.method_25294(0, 0, panelW, panelH, (alpha << 24) | 0x10121A);
        g.method_25303(font, text, PADDING, PADDING + (LINE_GAP - font.field_2000) / 2, color);
        pose.method_22909();
    }

    /**
     * ROW_HEIGHT and ICON_SIZE are package-visible because the materials list and screen size
     * their rows and icons with them.
     */
    static final int ROW_HEIGHT = 18;
    private static final int PADDING = 6;
    static final int ICON_SIZE = 16;
    private static final int LINE_GAP = 10;
    private static final int NAME_MAX_PX = 110;

    private static final int COLOR_TITLE   = 0xFFFFFFFF;
    private static final int COLOR_SUB     = 0xFFAAAAAA;
    private static final int COLOR_TEXT    = 0xFFDDDDDD;
    private static final int COLOR_ENOUGH  = 0xFF55FF55;
    private static final int COLOR_PARTIAL = 0xFFFFFF55;
    private static final int COLOR_MISSING = 0xFFFF5555;
    private static final int COLOR_WARN    = 0xFFFF5555;
    private static final int COLOR_INFO    = 0xFF55FFFF;
    private static final int COLOR_BAR_BG   = 0xFF3A3A42;
    private static final int COLOR_BAR_FILL = 0xFF55AA55;

    /**
     * {@code dir} 방향으로 한 페이지({@code maxRows} 행)씩 스크롤한다.
     * HUD가 표시 상태일 때만 활성이며, 더 스크롤할 항목이 없으면 동작 안 함.
     */
    public static void pageScroll(int dir) {
        // lastMaxScroll comes from the latest renderPanel, so paging is refused while that frame's
        // list fit on one page.
        if (!BVConfig.realtimeHudEnabled || !visible || lastMaxScroll <= 0) return;
        int page = Math.max(1, BVConfig.maxRows);
        // The offset moves by whole pages and is then clamped. From 10 with lastMaxScroll 13, +1
        // stops at 13; then -1 gives 3 and another -1 gives 0. A maxRows below 1 still moves one
        // row.
        scrollOffset = Math.max(0, Math.min(lastMaxScroll, scrollOffset + dir * page));
    }
}
