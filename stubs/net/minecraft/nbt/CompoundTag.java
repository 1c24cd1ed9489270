// Stand-in for the Minecraft class of this name: named NBT values (byte, int, long, string, list, compound).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number value ? value.longValue() : 0;
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Number value && value.byteValue() != 0;
    }

    /** The compound under key, else a new empty one. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    /** The list under key if its elements are of the given type, else a new empty list. */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type) ? list : new ListTag();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // Only byte, int, long, string, list and compound are encoded here; Minecraft's NBT
            // also has short, float, double and array types.
            int id = value instanceof Tag tag ? tag.getId() : value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4 : 8;
            out.writeByte(id);
            out.writeUTF(entry.getKey());
            switch (id) {
                case 1 -> out.writeByte((Byte) value);
                case 3 -> out.writeInt((Integer) value);
                case 4 -> out.writeLong((Long) value);
                case 8 -> out.writeUTF((String) value);
                default -> ((Tag) value).write(out);
            }
        }
        out.writeByte(0);
    }

    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            Object value = switch (id) {
                case 1 -> in.readByte();
                case 3 -> in.readInt();
                case 4 -> in.readLong();
                case 8 -> in.readUTF();
                default -> Tag.read(id, in);
            };
            tag.values.put(key, value);
        }
        return tag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        // Gives Java map text such as {a=1}, unlike Minecraft, which gives SNBT text.
        return values.toString();
    }
}
