// Stand-in for Minecraft's PlayerEntity: position, world, inventory and messages (printed).
package net.minecraft;

public abstract class class_1657 {
    public double x, y, z;
    private final class_1937 world;
    private final class_1661 inventory = new class_1661();

    protected class_1657(class_1937 world) { this.world = world; }

    public void method_7353(class_2561 message, boolean actionBar) {
        // Prints to standard output instead of showing the message in chat or the action bar.
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1661 method_31548() { return inventory; }

    public double method_5649(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    public class_1937 method_5770() { return world; }
}
