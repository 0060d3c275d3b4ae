// Stand-in for Minecraft's NbtElement: the common type of NBT tags.
package net.minecraft;

public interface class_2520 {}
