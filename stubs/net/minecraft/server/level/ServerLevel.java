// Stand-in for the Minecraft class of this name: the integrated server's level, which keeps the clock. It is
// saved in a world folder: its blocks in blocks.dat, its saved data in data/.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level {
    public final Path folder;
    private final DimensionDataStorage dataStorage;

    /** Host: the level saved in the folder, or a new one when it holds none. */
    public ServerLevel(Path folder) {
        super(false);
        this.folder = folder;
        dataStorage = new DimensionDataStorage(folder.resolve("data"));
        CompoundTag saved = NbtIo.read(folder.resolve("blocks.dat"));
        for (String key : saved == null ? Set.<String>of() : saved.m_128431_()) {
            CompoundTag block = saved.m_128469_(key);
            BlockState state = ForgeRegistries.BLOCKS.getValue(ResourceLocation.m_135820_(block.m_128461_("Block"))).m_49966_();
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            state.values().keySet().forEach(property -> values.put(property, property.getPossibleValues().get(block.m_128451_(property.toString()))));
            String[] xyz = key.split(",");
            blocks.put(new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])), new BlockState(state.getBlock(), values));
        }
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** Host: writes the blocks and the changed saved data, as the server does when it stops. */
    public void save() {
        CompoundTag saved = new CompoundTag();
        blocks.forEach((pos, state) -> {
            CompoundTag block = new CompoundTag();
            block.m_128359_("Block", ForgeRegistries.BLOCKS.getKey(state.getBlock()).toString());
            state.values().forEach((property, value) -> block.m_128405_(property.toString(), property.getPossibleValues().indexOf(value)));
            saved.m_128365_(pos.x() + "," + pos.y() + "," + pos.z(), block);
        });
        NbtIo.write(saved, folder.resolve("blocks.dat"));
        dataStorage.save();
    }

    /** The sound reaches the client as any sound there does. */
    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft.m_91087_().f_91073_.m_7785_(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, source, volume, pitch, false);
    }
}
