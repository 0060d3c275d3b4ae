// Stand-in for Create's schematicannon menu: the cannon it belongs to.
package com.simibubi.create.content.schematics.cannon;

public class SchematicannonMenu {
    public final SchematicannonBlockEntity contentHolder;

    public SchematicannonMenu(SchematicannonBlockEntity contentHolder) { this.contentHolder = contentHolder; }
}
