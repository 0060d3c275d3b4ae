// Stand-in for Fabric API's KeyBindingHelper: a made binding already takes presses, so registering only returns it.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    /**
     * Returns the binding unchanged; Fabric API also adds it to the game's options.
     */
    public static class_304 registerKeyBinding(class_304 binding) { return binding; }
}
