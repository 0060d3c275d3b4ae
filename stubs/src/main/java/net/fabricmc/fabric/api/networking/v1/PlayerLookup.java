// Stand-in for Fabric API's PlayerLookup: the players of a world within view distance of a chunk.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    /** The server's view distance, in chunks. */
    public static final int VIEW_DISTANCE = 10;

    private PlayerLookup() {}

    public static Collection<class_3222> tracking(class_3218 world, class_1923 chunk) {
        List<class_3222> result = new ArrayList<>();
        for (class_3222 player : world.method_18456()) {
            class_2338 pos = player.method_24515();
            // A fixed square here; Fabric API asks for the chunk's actual watchers.
            if (Math.max(Math.abs((pos.x() >> 4) - chunk.x()), Math.abs((pos.z() >> 4) - chunk.z())) <= VIEW_DISTANCE) {
                result.add(player);
            }
        }
        return result;
    }
}
