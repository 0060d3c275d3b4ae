/*
 * Turns a translation key into a plain string, using the formatted translatable text only when
 * arguments are passed.
 */
package com.belvafen.util;

import net.minecraft.class_2561;

/** Tiny translation helper. */
public final class BVText {

    private BVText() {}

    public static String t(String key, Object... args) {
        return args.length == 0
                ? class_2561.method_43471(key).getString()
                : class_2561.method_43469(key, args).getString();
    }
}
