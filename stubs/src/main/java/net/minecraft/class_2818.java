// Stand-in for Minecraft's WorldChunk: only its position is asked for.
package net.minecraft;

public record class_2818(class_1923 method_12004) {}
