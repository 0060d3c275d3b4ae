/*
 * Stores, reads and clears one cannon binding in the shared BVConfig string fields. Each change to
 * those fields is saved with the client config right away, and then a message is shown to the
 * player.
 */
package com.belvafen.client;

import com.belvafen.config.BVConfig;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

/**
 * The cannon this client is bound to (one binding at a time). Persisted as two
 * strings inside {@link BVConfig}: the position as "x,y,z" and the dimension id.
 */
public final class ClientBindings {

    private ClientBindings() {}

    public static boolean isBound() {
        // Whether a binding exists depends only on the position string; the dimension string is
        // not checked.
        return !BVConfig.boundCannonPos.isEmpty();
    }

    @Nullable
    public static class_2338 getBoundPos() {
        String raw = BVConfig.boundCannonPos;
        if (raw.isEmpty()) return null;
        try {
            // A value that cannot be read, such as "1,a,3" or one with fewer than three parts, is
            // caught below and gives null. Parts after the third are ignored, so "1,2,3,4" reads
            // as 1,2,3.
            String[] parts = raw.split(",");
            return new class_2338(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]));
        } catch (Exception e) {
            return null;
        }
    }

    public static void bind(class_2338 pos, class_5321<class_1937> dim) {
        // A position of 10, 64, -5 is stored as "10,64,-5", which is the form getBoundPos splits
        // back apart.
        BVConfig.boundCannonPos = pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260();
        BVConfig.boundCannonDim = dim.method_29177().toString();
        BVConfig.saveClient();
        toast(class_2561.method_43469("message.blueprint_visualizer.bind",
                pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    public static void unbind() {
        BVConfig.boundCannonPos = "";
        BVConfig.boundCannonDim = "";
        BVConfig.saveClient();
        toast(class_2561.method_43471("message.blueprint_visualizer.unbind"));
    }

    /**
     * Clears and saves exactly as unbind does and differs only in the message key it shows.
     */
    public static void autoUnbind() {
        BVConfig.boundCannonPos = "";
        BVConfig.boundCannonDim = "";
        BVConfig.saveClient();
        toast(class_2561.method_43471("message.blueprint_visualizer.auto_unbind"));
    }

    private static void toast(class_2561 message) {
        class_310 mc = class_310.method_1551();
        // When there is no player, no message is shown, but the config change has already been
        // saved.
        if (mc.field_1724 != null) mc.field_1724.method_7353(message, true); // actionbar
    }
}
