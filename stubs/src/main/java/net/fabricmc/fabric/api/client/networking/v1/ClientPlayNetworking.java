// Stand-in for Fabric API's ClientPlayNetworking: the client hands packet bytes to the integrated server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** Sent by the one player of the singleplayer world. */
    public static void send(class_2960 channel, class_2540 buf) {
        MinecraftServer server = class_310.method_1551().server;
        ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.RECEIVERS.get(channel);
        if (server != null && receiver != null) {
            // Unlike Fabric API, which sends the packet over the connection, this stub calls the
            // server receiver at once, passing the world's first player and null handler and
            // response sender, and silently drops the packet when no server or receiver exists.
            receiver.receive(server, server.world.method_18456().get(0), null, PacketByteBufs.copy(buf.parent), null);
        }
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, Object handler, class_2540 buf, Object responseSender);
    }
}
