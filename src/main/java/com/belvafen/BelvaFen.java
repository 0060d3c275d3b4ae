/*
 * Server-side setup: loads the server config first, then hooks the shared CannonTracker singleton
 * to end-of-tick and block-entity load/unload events, and registers a receiver for refresh
 * requests. For each refresh packet, the position is read where the packet arrives and handed to
 * CannonTracker.handleRefresh through server.execute, so the tracker's work runs on the server
 * thread.
 */
package com.belvafen;

import com.belvafen.config.BVConfig;
import com.belvafen.network.Network;
import com.belvafen.server.CannonTracker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;

public class BelvaFen implements ModInitializer {
    public static final String MODID = "blueprint_visualizer";

    @Override
    public void onInitialize() {
        BVConfig.loadServer();

        ServerTickEvents.END_SERVER_TICK.register(CannonTracker.INSTANCE::onServerTick);
        ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.register(CannonTracker.INSTANCE::onBlockEntityLoad);
        ServerBlockEntityEvents.BLOCK_ENTITY_UNLOAD.register(CannonTracker.INSTANCE::onBlockEntityUnload);

        ServerPlayNetworking.registerGlobalReceiver(Network.REFRESH_ID,
                (server, player, handler, buf, responseSender) -> {
                    // The position is read here, outside the scheduled task, so the task captures
                    // only the decoded value and not the buffer.
                    class_2338 pos = buf.method_10811();
                    server.execute(() -> CannonTracker.INSTANCE.handleRefresh(player, pos));
                });
    }
}
