// Stand-in for Minecraft's integrated server: the one world it runs and its task queue.
package net.minecraft.server;

import net.minecraft.class_3218;

public class MinecraftServer {
    public final class_3218 world;

    public MinecraftServer(class_3218 world) { this.world = world; }

    /** Everything runs on one thread here, so a task runs at once. */
    public void execute(Runnable task) { task.run(); }
}
