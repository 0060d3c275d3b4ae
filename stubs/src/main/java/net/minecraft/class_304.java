// Stand-in for Minecraft's KeyBinding: counts the presses of its key until they are consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    public final String name;
    public final int code;
    public final String category;
    private int presses;

    public class_304(String name, int code, String category) {
        this.name = name;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    /** A key went down: every binding on that key gets a press. */
    public static void press(int code) {
        // All bindings on the code count here; the game picks one.
        for (class_304 binding : ALL) if (binding.code == code) binding.presses++;
    }
}
