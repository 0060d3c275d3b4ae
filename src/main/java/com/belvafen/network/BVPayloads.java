/*
 * Defines the materials message sent to clients and its hand-written binary encoding. Because
 * fields are not tagged, each write and its matching read must touch the buffer in the same order
 * with the same methods. The payload writes the position, the name and four flags, then a count
 * followed by that many entries, and read rebuilds them in that exact sequence.
 */
package com.belvafen.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;

/**
 * 发往客户端的材料数据包。
 * 每种耗材一行；required 为清单（需求）数量，gathered 为仓库（已收集）数量。
 *
 * 手写 record 读写，不依赖 Codec。
 */
public final class BVPayloads {

    private BVPayloads() {}

    /** 单条材料条目。 */
    public record Entry(class_1799 item, int required, int gathered) {
        public void write(class_2540 buf) {
            // The order is item, required, gathered, and read must consume the values in this
            // order.
            buf.method_10793(item);
            buf.method_10804(required);
            buf.method_10804(gathered);
        }

        public static Entry read(class_2540 buf) {
            // Java evaluates arguments left to right, so the first integer read becomes required
            // and the second becomes gathered, matching write.
            return new Entry(buf.method_10819(), buf.method_10816(), buf.method_10816());
        }
    }

    /**
     * 发射器材料清单数据包。
     * 携带「打印机是否已加载」「方块是否未加载」「仓库是否创造模式」标记。
     */
    public record ClientboundMaterialsPayload(
            class_2338 pos,
            String blueprintName,
            boolean printerLoaded,
            boolean blocksNotLoaded,
            boolean creativeCrate,
            boolean present,
            List<Entry> entries) {

        public void write(class_2540 buf) {
            buf.method_10807(pos);
            buf.method_10814(blueprintName);
            buf.writeBoolean(printerLoaded);
            buf.writeBoolean(blocksNotLoaded);
            buf.writeBoolean(creativeCrate);
            buf.writeBoolean(present);
            // The entry count is written before the entries so that read knows how many to decode.
            buf.method_10804(entries.size());
            for (Entry e : entries) e.write(buf);
        }

        public static ClientboundMaterialsPayload read(class_2540 buf) {
            // Each read below mirrors one write in write(), in the same order. Reordering either
            // side corrupts every later field.
            class_2338 pos = buf.method_10811();
            String name = buf.method_19772();
            boolean printerLoaded = buf.readBoolean();
            boolean blocksNotLoaded = buf.readBoolean();
            boolean creativeCrate = buf.readBoolean();
            boolean present = buf.readBoolean();
            int n = buf.method_10816();
            // The list is presized from the decoded count.
            List<Entry> entries = new ArrayList<>(n);
            for (int i = 0; i < n; i++) entries.add(Entry.read(buf));
            return new ClientboundMaterialsPayload(pos, name, printerLoaded, blocksNotLoaded, creativeCrate, present, entries);
        }
    }
}
