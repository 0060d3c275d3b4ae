// Stand-in for Minecraft's MatrixStack: the 2D translate and scale that drawing goes through.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<double[]> stack = new ArrayDeque<>();
    private double[] top = {0, 0, 1, 1};

    public void method_22903() { stack.push(top.clone()); }

    public void method_22909() { top = stack.pop(); }

    /**
     * Ignores z, unlike Minecraft's stack.
     */
    public void method_22904(double x, double y, double z) {
        top[0] += top[2] * x;
        top[1] += top[3] * y;
    }

    public void method_22905(float x, float y, float z) {
        top[2] *= x;
        top[3] *= y;
    }

    /** A point as it lands on the screen. */
    public String at(double x, double y) {
        return Math.round(top[0] + top[2] * x) + "," + Math.round(top[1] + top[3] * y);
    }
}
