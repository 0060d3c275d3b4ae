// Stand-in for Minecraft's ChunkPos: the chunk coordinates of a 16x16 column.
package net.minecraft;

public record class_1923(int x, int z) {}
