/*
 * Client-side setup: loads the client config and registers the keybinds before the tick handler
 * that polls them is hooked in. It then attaches the HUD renderer, the client tick and the
 * screen-init callbacks. Each materials packet is decoded where it arrives, and the payload is
 * stored in ClientCannonCache through client.execute, so cache updates run on the client thread.
 */
package com.belvafen.client;

import com.belvafen.config.BVConfig;
import com.belvafen.network.BVPayloads;
import com.belvafen.network.Network;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class BelvaFenClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BVConfig.loadClient();

        Keybinds.register();

        HudRenderCallback.EVENT.register(MaterialHud.INSTANCE::render);
        ClientTickEvents.END_CLIENT_TICK.register(ClientTickHandler::onClientTick);
        ScreenEvents.AFTER_INIT.register(ClientScreenEvents::onScreenInit);

        ClientPlayNetworking.registerGlobalReceiver(Network.MATERIALS_ID,
                (client, handler, buf, responseSender) -> {
                    BVPayloads.ClientboundMaterialsPayload payload =
                            BVPayloads.ClientboundMaterialsPayload.read(buf);
                    client.execute(() -> ClientCannonCache.INSTANCE.put(payload));
                });
    }
}
