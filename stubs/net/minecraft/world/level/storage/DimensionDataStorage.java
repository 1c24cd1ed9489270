// Stand-in for the Minecraft class of this name: a level's saved data by name, each in its own file of the
// folder, read when first asked for and written when the level is saved.
package net.minecraft.world.level.storage;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) loaded.computeIfAbsent(name, key -> {
            CompoundTag saved = NbtIo.read(folder.resolve(name + ".dat"));
            return saved == null ? create.get() : load.apply(saved.m_128469_("data"));
        });
    }

    /** Host. */
    public void save() {
        loaded.forEach((name, data) -> data.save(folder.resolve(name + ".dat")));
    }
}
