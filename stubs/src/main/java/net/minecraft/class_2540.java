// Stand-in for Minecraft's PacketByteBuf: the game's field encodings over a netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_2540 {
    public final ByteBuf parent;

    public class_2540(ByteBuf parent) { this.parent = parent; }

    public void writeBoolean(boolean value) { parent.writeBoolean(value); }

    public boolean readBoolean() { return parent.readBoolean(); }

    public void method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            parent.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        parent.writeByte(value);
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = parent.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void method_10807(class_2338 pos) { parent.writeLong(pos.method_10063()); }

    public class_2338 method_10811() { return class_2338.method_10092(parent.readLong()); }

    public void method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        parent.writeBytes(bytes);
    }

    public String method_19772() {
        byte[] bytes = new byte[method_10816()];
        parent.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** An item stack travels as a presence flag, the item's registry id and the count. */
    public void method_10793(class_1799 stack) {
        writeBoolean(!stack.method_7960());
        if (stack.method_7960()) return;
        // Unlike the game, which sends the item's numeric raw id, a byte count and the tag, this
        // sends the id as a string and a VarInt count and drops the tag.
        method_10814(class_7923.field_41178.method_10221(stack.method_7909()).toString());
        method_10804(stack.method_7947());
    }

    public class_1799 method_10819() {
        if (!readBoolean()) return class_1799.field_8037;
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(method_19772()));
        return new class_1799(item, method_10816());
    }
}
