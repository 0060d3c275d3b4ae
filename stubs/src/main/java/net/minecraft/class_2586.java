// Stand-in for Minecraft's BlockEntity: its position and whether it was removed.
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;
    private boolean removed;

    public class_2586(class_2338 pos) { this.pos = pos; }

    public class_2338 method_11016() { return pos; }

    public boolean method_11015() { return removed; }

    public void method_11012() { removed = true; }
}
