// Stand-in for Minecraft's MinecraftClient: the one client with its player, world, options, font, window and screen.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    /** The open screen, and the integrated server of the singleplayer world. */
    public class_437 screen;
    public MinecraftServer server;

    private final class_1041 window = new class_1041();
    private final class_1076 languageManager = new class_1076();

    public static class_310 method_1551() { return INSTANCE; }

    /** Opens a screen, laying it out for the window, or closes the open one with null. */
    public void method_1507(class_437 next) {
        // Null always closes here; without a world, the game opens the title screen.
        screen = next;
        if (next != null) next.init(this, window.method_4486(), window.method_4502());
    }

    public class_1041 method_22683() { return window; }

    public class_1076 method_1526() { return languageManager; }

    /** Everything runs on one thread here, so a task runs at once. */
    public void execute(Runnable task) { task.run(); }
}
