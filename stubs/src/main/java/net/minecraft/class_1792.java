// Stand-in for Minecraft's Item: its stack size, durability and display name, given when it is registered.
package net.minecraft;

public class class_1792 {
    public final int maxCount;
    public final int maxDamage;
    public final String name;

    public class_1792(int maxCount, int maxDamage, String name) {
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
        this.name = name;
    }
}
