// Stand-in for Minecraft's Identifier: a namespace and a path, written ns:path.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** Parses ns:path; a bare path takes the minecraft namespace. */
    public class_2960(String id) {
        // No character check; the game throws on an invalid id.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
