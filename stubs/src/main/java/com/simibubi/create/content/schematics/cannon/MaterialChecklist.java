// Stand-in for Create's MaterialChecklist: what a schematic needs, the tool uses it wears, and what is gathered.
package com.simibubi.create.content.schematics.cannon;

import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.class_1792;

public class MaterialChecklist {
    public final Object2IntMap<class_1792> required = new Object2IntArrayMap<>();
    public final Object2IntMap<class_1792> damageRequired = new Object2IntArrayMap<>();
    public final Object2IntMap<class_1792> gathered = new Object2IntArrayMap<>();
    public boolean blocksNotLoaded;
}
