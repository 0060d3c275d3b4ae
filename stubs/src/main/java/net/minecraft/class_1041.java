// Stand-in for Minecraft's Window: its scaled size.
package net.minecraft;

public class class_1041 {
    /**
     * A fixed size; the game's window changes when resized.
     */
    public int width = 427;
    public int height = 240;

    public int method_4486() { return width; }

    public int method_4502() { return height; }
}
