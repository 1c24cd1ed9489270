// Stand-in for the Minecraft class of this name: data that a level saves beside its blocks, once changed.
package net.minecraft.world.level.saveddata;

import java.nio.file.Path;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        dirty = true;
    }

    /** Host: writes the data under "data" in the file if it changed since it was last saved. */
    public void save(Path file) {
        if (dirty) {
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("data", m_7176_(new CompoundTag()));
            NbtIo.write(tag, file);
            dirty = false;
        }
    }
}
