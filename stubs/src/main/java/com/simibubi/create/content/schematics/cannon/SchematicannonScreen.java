// Stand-in for Create's schematicannon screen: a screen over the cannon's menu, with no widgets of its own.
package com.simibubi.create.content.schematics.cannon;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class SchematicannonScreen extends class_437 {
    private final SchematicannonMenu menu;

    public SchematicannonScreen(SchematicannonMenu menu) {
        super(class_2561.method_43470("Schematicannon"));
        this.menu = menu;
    }

    public SchematicannonMenu method_17577() { return menu; }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float tickDelta) {
        g.method_27535(field_22793, field_22785, 8, 8, 0xFF404040);
        super.method_25394(g, mouseX, mouseY, tickDelta);
    }
}
