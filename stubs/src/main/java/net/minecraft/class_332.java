// Stand-in for Minecraft's DrawContext: records each draw call at its screen position so a frame can be printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /**
     * Each draw call is stored here as a line of text, and nothing is drawn, unlike DrawContext.
     */
    public final List<String> calls = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add("fill " + matrices.at(x1, y1) + " to " + matrices.at(x2, y2) + " " + color(color));
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        calls.add("text " + matrices.at(x, y) + " " + color(color) + " " + text);
        return x + font.method_1727(text);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        return method_25303(font, text.getString(), x, y, color);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        method_25303(font, s, centerX - font.method_1727(s) / 2, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        calls.add("item " + matrices.at(x, y) + " " + class_7923.field_41178.method_10221(stack.method_7909())
                + " x" + stack.method_7947());
    }

    /**
     * Not a DrawContext method: it records a widget's position, size, active flag and message.
     */
    public void widget(class_339 w) {
        calls.add("widget " + matrices.at(w.method_46426(), w.method_46427()) + " " + w.method_25368() + "x"
                + w.method_25364() + (w.field_22763 ? " " : " (inactive) ") + w.method_25369().getString());
    }

    private static String color(int argb) { return String.format("#%08X", argb); }
}
