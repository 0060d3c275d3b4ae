/*
 * Creates the mod's four key mappings and registers them with Fabric under one shared category.
 * register must run before anything reads these static fields, which stay null until it does.
 */
package com.belvafen.client;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

/* Keybind registration. */
public final class Keybinds {
    private Keybinds() {}

    public static final String CATEGORY = "key.categories.blueprint_visualizer";

    public static class_304 OPEN_PANEL;
    public static class_304 TOGGLE_HUD;
    /** Page the realtime HUD list up / down. */
    public static class_304 PAGE_UP;
    public static class_304 PAGE_DOWN;

    public static void register() {
        // Default keys: G opens the panel, H toggles the HUD, and Page Up / Page Down page the HUD
        // list.
        OPEN_PANEL = new class_304("key.blueprint_visualizer.open_panel",
                GLFW.GLFW_KEY_G, CATEGORY);
        TOGGLE_HUD = new class_304("key.blueprint_visualizer.toggle_hud",
                GLFW.GLFW_KEY_H, CATEGORY);
        PAGE_UP = new class_304("key.blueprint_visualizer.page_up",
                GLFW.GLFW_KEY_PAGE_UP, CATEGORY);
        PAGE_DOWN = new class_304("key.blueprint_visualizer.page_down",
                GLFW.GLFW_KEY_PAGE_DOWN, CATEGORY);
        KeyBindingHelper.registerKeyBinding(OPEN_PANEL);
        KeyBindingHelper.registerKeyBinding(TOGGLE_HUD);
        KeyBindingHelper.registerKeyBinding(PAGE_UP);
        KeyBindingHelper.registerKeyBinding(PAGE_DOWN);
    }
}
