// Stand-in for Minecraft's Screen: lays out its children on init, draws them, and passes them the mouse and keys.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 implements class_364 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    /** Lays the screen out for a window of this size, then lets Fabric's AFTER_INIT listeners add to it. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {}

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25420(class_332 g) { g.method_25294(0, 0, field_22789, field_22790, 0xC0101010); }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float tickDelta) {
        for (class_364 child : children) child.method_25394(g, mouseX, mouseY, tickDelta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Sets no focus or drag, unlike Minecraft's screen.
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        for (class_364 child : children) {
            if (child.method_25405(mouseX, mouseY)) return child.method_25401(mouseX, mouseY, amount);
        }
        return false;
    }

    /** A key while the screen is open: Escape closes it. */
    public boolean method_25404(int key, int scanCode, int modifiers) {
        // Closes even when method_25421 is false, unlike Minecraft's screen, which checks it
        // first.
        if (key != 256) return false;
        method_25419();
        return true;
    }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }
}
