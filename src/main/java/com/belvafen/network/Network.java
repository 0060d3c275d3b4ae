/*
 * Declares two channel identifiers in one namespace, one for materials snapshots going to clients
 * and one for refresh requests going to the server.
 */
package com.belvafen.network;

import net.minecraft.class_2960;

/**
 * 通信通道定义：发射器材料数据（server→client）与刷新请求（client→server）。
 */
public final class Network {

    /** 服务端 → 客户端：发射器材料快照。 */
    public static final class_2960 MATERIALS_ID = new class_2960("blueprint_visualizer", "materials");

    /** 客户端 → 服务端：请求立即刷新某发射器的材料数据。 */
    public static final class_2960 REFRESH_ID = new class_2960("blueprint_visualizer", "refresh");

    private Network() {}
}
