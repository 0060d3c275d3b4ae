// Stand-in for Create's schematicannon block entity: its blueprint slot, printer, crate flag and checklist.
package com.simibubi.create.content.schematics.cannon;

import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

public class SchematicannonBlockEntity extends class_2586 {
    public final MaterialChecklist checklist = new MaterialChecklist();
    public final Inventory inventory = new Inventory();
    public final Printer printer = new Printer();
    public boolean hasCreativeCrate;

    /** The world as the start gave it: what the schematic still needs, the tool uses it wears, the inventories beside. */
    public final Object2IntMap<class_1792> needs = new Object2IntArrayMap<>();
    public final Object2IntMap<class_1792> wear = new Object2IntArrayMap<>();
    public final Object2IntMap<class_1792> beside = new Object2IntArrayMap<>();
    public boolean outside;

    public SchematicannonBlockEntity(class_2338 pos) { super(pos); }

    /** Needs and wear are known once the printer holds the deployed schematic; the inventories beside always count. */
    public void updateChecklist() {
        checklist.required.clear();
        checklist.damageRequired.clear();
        checklist.gathered.clear();
        checklist.blocksNotLoaded = false;
        if (printer.isLoaded()) {
            checklist.required.putAll(needs);
            checklist.damageRequired.putAll(wear);
            checklist.blocksNotLoaded = outside;
        }
        checklist.gathered.putAll(beside);
    }

    public static class Inventory {
        private class_1799 blueprint = class_1799.field_8037;

        public class_1799 getStackInSlot(int slot) { return slot == 0 ? blueprint : class_1799.field_8037; }

        /**
         * In this stub only slot 0 is kept, and writes to other slots are dropped; Create's
         * schematicannon inventory has several slots.
         */
        public void setStackInSlot(int slot, class_1799 stack) { if (slot == 0) blueprint = stack; }
    }

    public static class Printer {
        public boolean loaded;

        public boolean isLoaded() { return loaded; }
    }
}
