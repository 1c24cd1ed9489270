// Stand-in for the Minecraft interface of this name: an NBT tag, with its binary encoding.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    Tag m_6426_();

    void write(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
