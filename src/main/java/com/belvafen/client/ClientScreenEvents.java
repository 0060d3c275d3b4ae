/*
 * After any screen initialises, checks whether it is Create's SchematicannonScreen; if so, adds a
 * button that binds to that cannon's position or, if already bound to it, unbinds. The label is
 * worked out from ClientBindings state each time, so it names the action the next click will take.
 */
package com.belvafen.client;

import com.simibubi.create.content.schematics.cannon.SchematicannonScreen;

import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/* Adds a bind/unbind button to the top right of Create's schematicannon
 * screen. */
public final class ClientScreenEvents {
    private ClientScreenEvents() {}

    public static void onScreenInit(class_310 client, class_437 screen,
                                    int scaledWidth, int scaledHeight) {
        if (screen instanceof SchematicannonScreen cannonScreen) {
            // The position is captured once per init, so the button always acts on the cannon this
            // screen was opened for.
            class_2338 pos = cannonScreen.method_17577().contentHolder.method_11016();
            class_4185 button = class_4185.method_46430(bindLabel(pos), b -> {
                        // With no world loaded there is no dimension to bind with, so the click
                        // does nothing.
                        if (client.field_1687 == null) {
                            return;
                        }
                        if (isBoundTo(pos)) {
                            ClientBindings.unbind();
                        } else {
                            ClientBindings.bind(pos, client.field_1687.method_27983());
                        }
                        b.method_25355(bindLabel(pos));
                    })
                    .method_46434(screen.field_22789 - 104, 8, 90, 20)
                    .method_46431();
            // Each re-init of the screen fires this callback again and adds a fresh button built
            // from the current binding state.
            Screens.getButtons(screen).add(button);
        }
    }

    private static boolean isBoundTo(class_2338 pos) {
        return ClientBindings.isBound() && pos.equals(ClientBindings.getBoundPos());
    }

    private static class_2561 bindLabel(class_2338 pos) {
        return class_2561.method_43471(isBoundTo(pos)
                ? "screen.blueprint_visualizer.unbind"
                : "screen.blueprint_visualizer.bind");
    }
}
