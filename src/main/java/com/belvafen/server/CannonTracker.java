/*
 * Keeps a server-side, per-world index of schematicannon block entities, filled by load and unload
 * callbacks and by refresh requests. Every configured number of ticks, it builds a materials
 * payload for each live cannon that has a player within the scan radius and sends it to the
 * players tracking that cannon's chunk. The payload is taken from the cannon's checklist after
 * forcing updateChecklist, with damage uses converted into whole items. If the Create class lacks
 * the public checklist field or updateChecklist method, every entry point returns early, and
 * onServerTick logs one warning.
 */
package com.belvafen.server;

import com.belvafen.config.BVConfig;
import com.belvafen.network.BVPayloads;
import com.belvafen.network.Network;
import com.simibubi.create.content.schematics.cannon.SchematicannonBlockEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务端缓存所有已加载的发射器，按间隔刷新其清单并推送给周围玩家。
 * 通过方块实体加载/卸载回调维护追踪集合，
 * 遍历所有世界找到附近有玩家的发射器更新数据。
 */
public final class CannonTracker {

    public static final CannonTracker INSTANCE = new CannonTracker();

    private static final Logger LOGGER = LoggerFactory.getLogger("Blueprint Visualizer");

    /** Create 版本过旧（缺少 MaterialChecklist）时为 false，整个功能禁用（仅警告一次），不崩溃。 */
    private static final boolean CREATE_SUPPORTED;
    static {
        boolean supported = true;
        try {
            // getField and getMethod see only public members. If either lookup fails, the feature
            // is switched off rather than failing later at runtime.
            SchematicannonBlockEntity.class.getField("checklist");
            SchematicannonBlockEntity.class.getMethod("updateChecklist");
        } catch (NoSuchFieldException | NoSuchMethodException e) {
            supported = false;
        }
        CREATE_SUPPORTED = supported;
    }

    private static final class TrackedCannon {
        final SchematicannonBlockEntity cannon;

        TrackedCannon(SchematicannonBlockEntity cannon) {
            this.cannon = cannon;
        }
    }

    /** 维度 → (位置 → 发射器)；卸载或移除的发射器会被剔除。 */
    private final Map<class_3218, Map<class_2338, TrackedCannon>> cannons = new HashMap<>();
    /**
     * Counts only ticks on which something is tracked, incremented before the interval test.
     */
    private int tickCounter;
    private boolean warnedUnsupported;

    private CannonTracker() {}

    /** 加入追踪；同一位置已存在时不覆盖。 */
    private void register(class_3218 level, SchematicannonBlockEntity cannon) {
        // If an entry already exists at this position, a new block entity there is not tracked
        // until unload or refresh drops the old one.
        cannons.computeIfAbsent(level, l -> new HashMap<>())
                .putIfAbsent(cannon.method_11016(), new TrackedCannon(cannon));
    }

    /** 方块实体加载时调用。 */
    public void onBlockEntityLoad(class_2586 blockEntity, class_3218 level) {
        if (!CREATE_SUPPORTED) return;
        // Block entities already carrying the flag that refresh uses to drop entries are not
        // registered.
        if (blockEntity instanceof SchematicannonBlockEntity cannon && !cannon.method_11015()) {
            register(level, cannon);
        }
    }

    /** 方块实体卸载时调用。 */
    public void onBlockEntityUnload(class_2586 blockEntity, class_3218 level) {
        if (!CREATE_SUPPORTED) return;
        Map<class_2338, TrackedCannon> levelCannons = cannons.get(level);
        // Removal is by position only. An emptied world map is left in place until refresh removes
        // it.
        if (levelCannons != null) levelCannons.remove(blockEntity.method_11016());
    }

    /** 服务端每游戏刻调用：按刷新间隔推送材料数据。 */
    public void onServerTick(MinecraftServer server) {
        if (!CREATE_SUPPORTED) {
            if (!warnedUnsupported) {
                warnedUnsupported = true;
                LOGGER.warn("检测到 Create 版本过旧（缺少 MaterialChecklist），蓝图材料可视化功能已禁用");
            }
            return;
        }
        if (cannons.isEmpty()) return;

        int interval = BVConfig.refreshIntervalTicks;
        // With an interval of 20, refresh runs on counts 20, 40, 60 and so on. Math.max keeps a
        // zero interval from causing a division by zero.
        if (++tickCounter % Math.max(1, interval) != 0) return;
        refresh();
    }

    /**
     * 刷新逻辑：
     * <ul>
     *   <li>按每个维度分组处理</li>
     *   <li>若区块未加载则跳过</li>
     *   <li>若附近无玩家则跳过（节省网络）</li>
     *   <li>自动剔除已移除的发射器</li>
     * </ul>
     */
    private void refresh() {
        int playerRadius = BVConfig.playerScanRadius;

        Iterator<Map.Entry<class_3218, Map<class_2338, TrackedCannon>>> levelIt =
                cannons.entrySet().iterator();
        // Explicit iterators allow entries to be removed while looping.
        while (levelIt.hasNext()) {
            Map.Entry<class_3218, Map<class_2338, TrackedCannon>> levelEntry = levelIt.next();
            class_3218 level = levelEntry.getKey();
            Map<class_2338, TrackedCannon> levelCannons = levelEntry.getValue();

            Iterator<Map.Entry<class_2338, TrackedCannon>> it =
                    levelCannons.entrySet().iterator();
            while (it.hasNext()) {
                TrackedCannon tracked = it.next().getValue();
                SchematicannonBlockEntity cannon = tracked.cannon;

                if (cannon.method_11015()) { it.remove(); continue; }
                // The cheap distance test runs before the chunk lookup and before building a
                // payload.
                if (!hasNearbyPlayer(level, cannon.method_11016(), playerRadius)) continue;

                // 区块未加载时跳过
                int chunkX = cannon.method_11016().method_10263() >> 4;
                // The arithmetic shift turns a block coordinate into a chunk coordinate, so 17
                // becomes 1 and -1 stays -1.
                int chunkZ = cannon.method_11016().method_10260() >> 4;
                if (!level.method_8393(chunkX, chunkZ)) continue;

                // The payload is built once per cannon and then serialized into a new buffer for
                // each recipient.
                BVPayloads.ClientboundMaterialsPayload payload = buildPayload(cannon);
                // Recipients are the players tracking the cannon's chunk, not only those inside
                // the radius. The radius only decides whether anything is sent.
                for (class_3222 player : PlayerLookup.tracking(level,
                        level.method_8500(cannon.method_11016()).method_12004())) {
                    class_2540 buf = PacketByteBufs.create();
                    payload.write(buf);
                    ServerPlayNetworking.send(player, Network.MATERIALS_ID, buf);
                }
            }

            // Worlds with no cannons left are dropped from the index.
            if (levelCannons.isEmpty()) levelIt.remove();
        }
    }

    /** 是否有任意玩家位于发射器 radius 格以内。 */
    private static boolean hasNearbyPlayer(class_3218 level, class_2338 pos, int radius) {
        // Comparing against the squared radius avoids a square root. For example, radius 128 gives
        // 16384, measured to the block centre.
        int radiusSqr = radius * radius;
        for (class_3222 player : level.method_18456()) {
            if (player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5) <= radiusSqr) {
                return true;
            }
        }
        return false;
    }

    /** 从 updateChecklist() 填充的字段里构建数据包。 */
    private static BVPayloads.ClientboundMaterialsPayload buildPayload(SchematicannonBlockEntity cannon) {
        // Slot 0 holds the blueprint item.
        class_1799 blueprint = cannon.inventory.getStackInSlot(0);
        String name = "";
        if (!blueprint.method_7960()) {
            // 优先读蓝图物品 NBT 中的 "File" 字段（蓝图文件名，去掉 .nbt）；
            // 不存在才退回物品显示名称
            String file = null;
            class_2487 tag = blueprint.method_7969();
            if (tag != null && tag.method_10545("File")) file = tag.method_10558("File");
            // For example, "house.nbt" becomes "house" and "house" stays as is. A missing or empty
            // name falls back to the item's display name.
            name = file == null || file.isEmpty() ? blueprint.method_7964().getString()
                    : (file.endsWith(".nbt") ? file.substring(0, file.length() - 4) : file);
        }

        List<BVPayloads.Entry> entries = new ArrayList<>();
        boolean printerLoaded = false;
        boolean blocksNotLoaded = false;
        boolean creativeCrate = false;
        // With no blueprint, the checklist is not updated, and the payload carries an empty list,
        // all flags false and present true.
        if (!blueprint.method_7960()) {
            // This must run before the checklist fields below are read.
            cannon.updateChecklist();
            printerLoaded = cannon.printer.isLoaded();
            blocksNotLoaded = cannon.checklist.blocksNotLoaded;
            creativeCrate = cannon.hasCreativeCrate;
            // The key sets of both maps are merged, so items needed only through damage still get
            // an entry.
            Set<class_1792> keys = new HashSet<>(cannon.checklist.required.keySet());
            keys.addAll(cannon.checklist.damageRequired.keySet());
            for (class_1792 item : keys) {
                int consume = cannon.checklist.required.getInt(item);       // 消耗品与非损坏物品
                int damageUses = cannon.checklist.damageRequired.getInt(item); // 按使用量累积的损坏次数
                int gathered = cannon.checklist.gathered.getInt(item);
                // 损耗品：把使用量折算成需要的物品件数（向上取整）再计入 required
                int required;
                if (damageUses > 0) {
                    int maxDamage = new class_1799(item).method_7936();
                    if (maxDamage <= 0) maxDamage = 1;
                    // The result is rounded up. For example, 300 uses with a maximum damage of 250
                    // gives (300+249)/250 = 2, plus 1 consumed makes 3. A maximum damage of 0 or
                    // less counts as 1, which also avoids division by zero.
                    required = consume + (damageUses + maxDamage - 1) / maxDamage;
                } else {
                    // Without damage uses the consumed count stands alone.
                    required = consume + damageUses;
                }
                entries.add(new BVPayloads.Entry(new class_1799(item), required, gathered));
            }
            // Sorting by registry ID string keeps the order stable between refreshes.
            entries.sort(Comparator.comparing(
                    entry -> class_7923.field_41178.method_10221(entry.item().method_7909()).toString()));
        }

        // present is always true here. Only the placeholder in handleRefresh sends false.
        return new BVPayloads.ClientboundMaterialsPayload(cannon.method_11016(), name,
                printerLoaded, blocksNotLoaded, creativeCrate, true, entries);
    }

    /** 客户端发送 "刷新" 请求：服务端立即推送一次发射器清单。 */
    public void handleRefresh(class_3222 player, class_2338 pos) {
        // Players outside a server world get no reply.
        if (!(player.method_5770() instanceof class_3218 level)) return;
        BVPayloads.ClientboundMaterialsPayload reply;
        int radius = BVConfig.playerScanRadius;
        boolean inRange = player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                pos.method_10260() + 0.5) <= (double) radius * radius;
        // A player out of range skips the chunk lookup and receives the placeholder.
        boolean chunkLoaded = inRange && level.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
        if (chunkLoaded && level.method_8321(pos) instanceof SchematicannonBlockEntity cannon && !cannon.method_11015()) {
            // Registering here starts periodic pushes for this cannon. A cannon already tracked at
            // this position is left as it is.
            register(level, cannon);
            reply = buildPayload(cannon);
        } else {
            // The placeholder echoes the position with present false, so the client can tell that
            // no cannon was found.
            reply = new BVPayloads.ClientboundMaterialsPayload(pos, "", false, false, false, false, List.of());
        }
        // The reply goes only to the requesting player, not to the players tracking the chunk.
        class_2540 buf = PacketByteBufs.create();
        reply.write(buf);
        ServerPlayNetworking.send(player, Network.MATERIALS_ID, buf);
    }
}
