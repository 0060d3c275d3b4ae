// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;
    private class_2487 tag;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == null || count <= 0; }

    public class_1792 method_7909() { return item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    /**
     * On the empty stack the item is null, so this throws, unlike the game, whose empty stack
     * holds air.
     */
    public int method_7914() { return item.maxCount; }

    public int method_7936() { return item.maxDamage; }

    public class_2487 method_7969() { return tag; }

    public void method_7980(class_2487 tag) { this.tag = tag; }

    public class_2561 method_7964() { return class_2561.method_43470(item.name); }

    public class_1799 method_46651(int count) {
        class_1799 copy = new class_1799(item, count);
        copy.tag = tag;
        return copy;
    }
}
