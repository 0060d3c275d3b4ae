// Stand-in for Minecraft's RegistryKey: the id of a registered value, such as a world.
package net.minecraft;

public record class_5321<T>(class_2960 id) {
    public class_2960 method_29177() { return id; }
}
