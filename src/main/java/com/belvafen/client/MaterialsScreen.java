/*
 * Shows the materials of either the bound printer or the selected one. Config, refresh and bind
 * buttons sit across the top right, above a status block and a MaterialsList that starts at
 * HEADER_BOTTOM. Each frame, currentData picks the payload from ClientCannonCache, hands it to the
 * list's update and draws the status block from it. The bind button toggles ClientBindings to the
 * shown payload's position. Refresh sends the bound or selected position to the server on
 * Network.REFRESH_ID, and both read the same binding state the HUD uses.
 */
package com.belvafen.client;

import com.belvafen.network.BVPayloads;
import com.belvafen.network.Network;
import com.belvafen.util.BVText;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/** Materials screen. Header (config/refresh/bind buttons), status block, and list. */
public final class MaterialsScreen extends class_437 {

    private MaterialsList list;
    private class_4185 bindButton;

    /** Y where the list starts, below the header. */
    private static final int HEADER_BOTTOM = 92;

    public MaterialsScreen() {
        super(class_2561.method_43471("screen.blueprint_visualizer.title"));
    }

    @Override
    protected void method_25426() {
        // The list fills the width minus 16 and runs from y 92 to 4 px above the bottom, with rows
        // as tall as the HUD's; a 480 by 270 screen gives 464 by 174.
        this.list = new MaterialsList(field_22787, this.field_22789 - 16, this.field_22790 - HEADER_BOTTOM - 4, HEADER_BOTTOM, MaterialHud.ROW_HEIGHT);
        this.method_37063(list);

        // The buttons are placed from the right edge. On a 480-wide screen, config spans 414 to
        // 472, refresh 350 to 408 and bind 276 to 344, leaving 8 px at the edge and 6 px between
        // buttons.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.blueprint_visualizer.config"),
                        b -> { if (field_22787 != null) field_22787.method_1507(new BVConfigScreen(this)); })
                .method_46434(this.field_22789 - 66, 8, 58, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.blueprint_visualizer.refresh"), b -> refresh())
                .method_46434(this.field_22789 - 130, 8, 58, 20).method_46431());
        // The button is kept in a field so toggleBind can relabel it.
        this.bindButton = class_4185.method_46430(bindLabel(), b -> toggleBind())
                .method_46434(this.field_22789 - 204, 8, 68, 20).method_46431();
        this.method_37063(bindButton);
    }

    private class_2561 bindLabel() {
        return class_2561.method_43471(ClientBindings.isBound()
                ? "screen.blueprint_visualizer.unbind" : "screen.blueprint_visualizer.bind");
    }

    /** Display target state: bind mode shows the bound cache; otherwise shows the currently selected cache. */
    @Nullable
    private BVPayloads.ClientboundMaterialsPayload currentData() {
        if (ClientBindings.isBound()) {
            class_2338 pos = ClientBindings.getBoundPos();
            // A binding without a position yields no data, which the render shows as the stale
            // text.
            return pos != null ? ClientCannonCache.INSTANCE.get(pos.method_10063()) : null;
        }
        return ClientCannonCache.INSTANCE.selection();
    }

    private void toggleBind() {
        if (ClientBindings.isBound()) {
            ClientBindings.unbind();
        } else {
            BVPayloads.ClientboundMaterialsPayload data = currentData();
            // Binding needs a payload to take the position from and a loaded world, whose
            // method_27983 value is stored with it. Otherwise nothing changes and the label stays
            // as it is.
            if (data == null || field_22787 == null || field_22787.field_1687 == null) return;
            ClientBindings.bind(data.pos(), field_22787.field_1687.method_27983());
        }
        this.bindButton.method_25355(bindLabel());
    }

    private void refresh() {
        class_2338 pos = null;
        // Unlike currentData, this uses a bound position even when the cache holds no payload for
        // it, so a binding with no cached data can still be refreshed.
        if (ClientBindings.isBound()) {
            pos = ClientBindings.getBoundPos();
        } else {
            BVPayloads.ClientboundMaterialsPayload data = ClientCannonCache.INSTANCE.selection();
            if (data != null) pos = data.pos();
        }
        if (pos == null) {
            if (field_22787 != null && field_22787.field_1724 != null) {
                field_22787.field_1724.method_7353(
                        class_2561.method_43471("message.blueprint_visualizer.no_target"), true);
            }
            return;
        }
        // The packet carries only the block position.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(pos);
        ClientPlayNetworking.send(Network.REFRESH_ID, buf);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float tickDelta) {
        this.method_25420(g);
        // The list is updated after this draw, so rows rebuilt after a change appear on the next
        // frame.
        super.method_25394(g, mouseX, mouseY, tickDelta);
        class_327 font = this.field_22793;

        BVPayloads.ClientboundMaterialsPayload data = currentData();
        this.list.update(data);   // diff-checks changes worth rebuilding inside

        g.method_27535(font, class_2561.method_43471("screen.blueprint_visualizer.title"), 8, 8, 0xFFFFFFFF);

        // Without data, only the state line is drawn and the progress block is skipped; a bound
        // screen shows the stale text here.
        if (data == null) {
            String state = ClientBindings.isBound()
                    ? BVText.t("screen.blueprint_visualizer.stale")
                    : BVText.t("screen.blueprint_visualizer.no_data");
            g.method_25303(font, state, 8, 26, COLOR_SUB);
            return;
        }

        StringBuilder info = new StringBuilder();
        if (!data.blueprintName().isEmpty()) info.append(data.blueprintName()).append("    ");
        info.append(BVText.t("screen.blueprint_visualizer.coords",
                data.pos().method_10263(), data.pos().method_10264(), data.pos().method_10260()));
        if (ClientBindings.isBound() && data.pos().equals(ClientBindings.getBoundPos())) {
            info.append("    ★ ").append(BVText.t("screen.blueprint_visualizer.bound_marker"));
        }
        g.method_25303(font, info.toString(), 8, 26, COLOR_TEXT);

        int y = 44;
        // These two status lines need a blueprint name; unlike the HUD, nothing is shown in its
        // place when the name is empty.
        if (!data.blueprintName().isEmpty() && !data.printerLoaded()) {
            g.method_25303(font, BVText.t("hud.blueprint_visualizer.not_deployed"), 8, y, COLOR_BAD);
            y += 12;
        } else if (!data.blueprintName().isEmpty() && data.entries().isEmpty()) {
            g.method_25303(font, BVText.t("hud.blueprint_visualizer.none_needed"), 8, y, COLOR_OK);
            y += 12;
        }
        if (data.blocksNotLoaded()) {
            g.method_25303(font, BVText.t("hud.blueprint_visualizer.blocks_not_loaded"), 8, y, COLOR_BAD);
            y += 12;
        }
        if (data.creativeCrate()) {
            g.method_25303(font, BVText.t("hud.blueprint_visualizer.creative"), 8, y, COLOR_INFO);
            y += 12;
        }

        int completed = 0;
        // Counts over all entries before filtering, as the HUD does.
        for (BVPayloads.Entry e : data.entries()) if (PlayerInventoryScan.isDone(e, data.creativeCrate())) completed++;
        int total = data.entries().size();
        String progress = BVText.t("hud.blueprint_visualizer.progress", completed, total);
        g.method_25303(font, progress, 8, y, COLOR_TEXT);
        // The rounding is the same as the HUD's: 7 of 23 gives 30 percent, filling 60 * 30 / 100 =
        // 18 px of the fixed 60 px bar placed 8 px after the text.
        int percent = total == 0 ? 100 : completed * 100 / total;
        int barX = 8 + font.method_1727(progress) + 8;
        g.method_25294(barX, y + 3, barX + 60, y + 7, COLOR_BAR_BG);
        if (percent > 0) g.method_25294(barX, y + 3, barX + 60 * percent / 100, y + 7, COLOR_BAR_FILL);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private static final int COLOR_TEXT    = 0xFFDDDDDD;
    private static final int COLOR_SUB     = 0xFFAAAAAA;
    private static final int COLOR_OK      = 0xFF55FF55;
    private static final int COLOR_BAD     = 0xFFFF5555;
    private static final int COLOR_INFO    = 0xFF55FFFF;
    private static final int COLOR_BAR_BG   = 0xFF3A3A42;
    private static final int COLOR_BAR_FILL = 0xFF55AA55;
}
