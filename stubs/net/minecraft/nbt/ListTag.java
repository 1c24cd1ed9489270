// Stand-in for the Minecraft class of this name: a list of NBT tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return 9;
    }

    /** Host: the type of the list's elements, 0 while it is empty. */
    public byte getElementType() {
        return isEmpty() ? 0 : get(0).getId();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : this) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(size());
        for (Tag tag : this) {
            tag.write(out);
        }
    }

    static ListTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        ListTag list = new ListTag();
        for (int i = in.readInt(); i > 0; i--) {
            list.add(Tag.read(type, in));
        }
        return list;
    }
}
