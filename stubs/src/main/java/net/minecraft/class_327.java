// Stand-in for Minecraft's TextRenderer: a fixed 6 px per character and 9 px lines.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) { return 6 * text.codePointCount(0, text.length()); }

    public String method_27523(String text, int width) {
        int chars = Math.max(0, width / 6);
        return text.codePointCount(0, text.length()) <= chars ? text : text.substring(0, text.offsetByCodePoints(0, chars));
    }
}
