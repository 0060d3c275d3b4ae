// Stand-in for Minecraft's Element (with Drawable's render): what a screen holds, draws and passes the mouse to.
package net.minecraft;

public interface class_364 {
    default void method_25394(class_332 g, int mouseX, int mouseY, float tickDelta) {}

    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    default boolean method_25401(double mouseX, double mouseY, double amount) { return false; }

    default boolean method_25405(double mouseX, double mouseY) { return false; }
}
