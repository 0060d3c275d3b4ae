package io.github.fabricators_of_create.porting_lib.core.util;

import net.minecraft.class_2520;

/**
 * A common interface for objects that can write themselves to NBT as a tag of type T
 * and read themselves back from such a tag
 */
public interface INBTSerializable<T extends class_2520>
{
    /**
     * Serializes the data to a TAG representation
     */
    T serializeNBT();

    /**
     * Deserializes the data from a TAG
     */
    void deserializeNBT(T nbt);
}
