// Stand-in for Minecraft's World: its time and its key.
package net.minecraft;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(new class_2960("overworld"));

    public long time;
    private final class_5321<class_1937> key;

    protected class_1937(class_5321<class_1937> key) { this.key = key; }

    public long method_8510() { return time; }

    public class_5321<class_1937> method_27983() { return key; }
}
