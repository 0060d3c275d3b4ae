/*
 * Holds client HUD settings and server settings as mutable static fields and copies them to and
 * from two JSON files in the loader's config directory, using private model classes whose defaults
 * mirror the fields. The load methods read a file and write the current values back when it is
 * missing or unreadable. Otherwise they clamp numbers to fixed ranges and fall back on defaults
 * for unknown enum names. The save methods copy the statics into a fresh model and write it. Read
 * and write failures are only logged, so the statics keep their defaults until a load succeeds.
 */
package com.belvafen.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 轻量配置系统。使用 Gson 读写 JSON 文件。
 * 客户端 HUD 设置放在 config/blueprint_visualizer.json，
 * 服务端设置（刷新间隔、扫描半径）放在 config/blueprint_visualizer-server.json。
 */
public final class BVConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("Blueprint Visualizer");

    // ----- 客户端配置 -----

    public enum SortMode { COUNT_DESC, COUNT_ASC, NAME }

    /** 数量显示格式：盒子+组+个 / 组+个 / 纯个数 */
    public enum CountFormat { BOX_STACK_SINGLE, STACK_SINGLE, RAW }

    /** 是否开启实时材料 HUD */
    public static boolean realtimeHudEnabled = false;

    public static SortMode sortMode = SortMode.COUNT_DESC;
    public static CountFormat countFormat = CountFormat.STACK_SINGLE;
    public static boolean showTotalCount = true;
    public static boolean hideCompleted = true;
    /** 从玩家背包实时扣抵需求（计入已收集），客户端本地统计 */
    public static boolean countPlayerInventory = false;

    /** 归一化坐标 (0~1) */
    public static double hudX = 0.01;
    public static double hudY = 0.25;
    public static double hudScale = 1.0;
    public static double hudOpacity = 0.6;

    public static boolean showIcons = true;
    /**
     * loadClient clamps this value to 1..40.
     */
    public static int maxRows = 12;
    public static boolean showHintWhenNoCannon = true;

    /** 绑定的发射器坐标与维度；为空表示未绑定 */
    public static String boundCannonPos = "";
    public static String boundCannonDim = "";

    // ----- 服务端配置 -----

    public static int refreshIntervalTicks = 20;
    /**
     * loadServer clamps this to 16..512 blocks and refreshIntervalTicks to 5..200 ticks.
     */
    public static int playerScanRadius = 128;

    /** Gson 实例：开启格式化输出，可读性更好。 */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // ----- 客户端 JSON 模型（字段名与配置键保持一致） -----

    private static final class ClientJson {
        /**
         * Gson keeps these initial values for any key absent from the file, so an older file with
         * fewer keys still loads with defaults.
         */
        boolean realtimeHudEnabled = false;
        String sortMode = SortMode.COUNT_DESC.name();
        String countFormat = CountFormat.STACK_SINGLE.name();
        boolean showTotalCount = true;
        boolean hideCompleted = true;
        boolean countPlayerInventory = false;
        double hudX = 0.01;
        double hudY = 0.25;
        double hudScale = 1.0;
        double hudOpacity = 0.6;
        boolean showIcons = true;
        int maxRows = 12;
        boolean showHintWhenNoCannon = true;
        String boundCannonPos = "";
        String boundCannonDim = "";
    }

    // ----- 服务端 JSON 模型 -----

    private static final class ServerJson {
        int refreshIntervalTicks = 20;
        int playerScanRadius = 128;
    }

    public static void loadClient() {
        ClientJson j = read(clientPath(), ClientJson.class);
        // A missing, empty or malformed file yields null. The current values, which are the
        // defaults on first run, are then written out and nothing is changed.
        if (j == null) { saveClient(); return; }
        realtimeHudEnabled = j.realtimeHudEnabled;
        // A misspelled or null name falls back to the default instead of failing the load.
        sortMode = enumOf(SortMode.class, j.sortMode, SortMode.COUNT_DESC);
        countFormat = enumOf(CountFormat.class, j.countFormat, CountFormat.STACK_SINGLE);
        showTotalCount = j.showTotalCount;
        hideCompleted = j.hideCompleted;
        countPlayerInventory = j.countPlayerInventory;
        // Out-of-range values are pulled to the nearest bound, for example hudX 1.4 becomes 1.0
        // and hudScale 0.2 becomes 0.5.
        hudX = clamp(j.hudX, 0d, 1d);
        hudY = clamp(j.hudY, 0d, 1d);
        hudScale = clamp(j.hudScale, 0.5d, 3.0d);
        hudOpacity = clamp(j.hudOpacity, 0d, 1d);
        showIcons = j.showIcons;
        maxRows = clamp(j.maxRows, 1, 40);
        showHintWhenNoCannon = j.showHintWhenNoCannon;
        boundCannonPos = j.boundCannonPos;
        boundCannonDim = j.boundCannonDim;
    }

    public static void saveClient() {
        // A new model is filled from every static, so the file reflects exactly the values held in
        // memory.
        ClientJson j = new ClientJson();
        j.realtimeHudEnabled = realtimeHudEnabled;
        j.sortMode = sortMode.name();
        j.countFormat = countFormat.name();
        j.showTotalCount = showTotalCount;
        j.hideCompleted = hideCompleted;
        j.countPlayerInventory = countPlayerInventory;
        j.hudX = hudX; j.hudY = hudY; j.hudScale = hudScale; j.hudOpacity = hudOpacity;
        j.showIcons = showIcons; j.maxRows = maxRows; j.showHintWhenNoCannon = showHintWhenNoCannon;
        j.boundCannonPos = boundCannonPos;
        j.boundCannonDim = boundCannonDim;
        write(clientPath(), j);
    }

    public static void loadServer() {
        ServerJson j = read(serverPath(), ServerJson.class);
        if (j == null) { saveServer(); return; }
        // For example, an interval of 1 is raised to 5 and 500 is lowered to 200.
        refreshIntervalTicks = clamp(j.refreshIntervalTicks, 5, 200);
        playerScanRadius = clamp(j.playerScanRadius, 16, 512);
    }

    public static void saveServer() {
        ServerJson j = new ServerJson();
        j.refreshIntervalTicks = refreshIntervalTicks;
        j.playerScanRadius = playerScanRadius;
        write(serverPath(), j);
    }

    // ------- 内部工具方法 -------

    private static Path clientPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("blueprint_visualizer.json");
    }

    private static Path serverPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("blueprint_visualizer-server.json");
    }

    private static <T> T read(Path path, Class<T> clazz) {
        try {
            // A missing file returns null without logging, and the caller treats it the same as a
            // bad file.
            if (!Files.exists(path)) return null;
            return GSON.fromJson(Files.readString(path), clazz);
        } catch (Exception e) {
            // Any failure, including malformed JSON, is logged and turned into null rather than
            // thrown.
            LOGGER.warn("读取配置失败 {}: {}", path, e.toString());
            return null;
        }
    }

    private static void write(Path path, Object obj) {
        try {
            // Creates the config directory if needed. writeString replaces any existing file
            // content.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(obj));
        } catch (Exception e) {
            LOGGER.warn("写入配置失败 {}: {}", path, e.toString());
        }
    }

    private static <E extends Enum<E>> E enumOf(Class<E> cls, String name, E fallback) {
        // Enum.valueOf throws on an unknown or null name and is case-sensitive, so "name" rather
        // than "NAME" also returns the fallback.
        try { return Enum.valueOf(cls, name); } catch (Exception e) { return fallback; }
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private BVConfig() {}
}
