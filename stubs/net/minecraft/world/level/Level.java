// Stand-in for the Minecraft class of this name: a level's clock, biome, blocks, entities and dropped stacks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    private static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(
            ResourceKey.<Level>m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", "overworld"));
    private static final ResourceKey<Registry<Biome>> BIOMES = ResourceKey.m_135788_(new ResourceLocation("minecraft", "worldgen/biome"));
    private final boolean clientSide;
    public long gameTime;
    public long dayTime;
    private Holder<Biome> biome = new Holder<>(ResourceKey.m_135785_(BIOMES, new ResourceLocation("minecraft", "plains")), new Biome());
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public ResourceKey<Level> m_46472_() {
        // Every level here reports the overworld, whatever it stands for.
        return OVERWORLD;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        // The position is ignored, so one biome covers the whole level.
        return biome;
    }

    /** Host: sets the biome that covers the level. */
    public void setBiome(String id) {
        biome = new Holder<>(ResourceKey.m_135785_(BIOMES, ResourceLocation.m_135820_(id)), new Biome());
    }

    /** The entities of that class whose position lies in the box and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && box.contains(entity.x, entity.y, entity.z) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    /**
     * This plays and sends nothing here; Minecraft plays the sound to the players nearby.
     */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Host. Null stands for air. */
    @Nullable
    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }

    /** Sets the state at pos (null for air); on the server the old block's m_6810_ is told. */
    public boolean m_7731_(BlockPos pos, @Nullable BlockState state, int flags) {
        BlockState old = state == null ? blocks.remove(pos) : blocks.put(pos, state);
        if (old != null && !clientSide) {
            old.getBlock().m_6810_(old, this, pos, state, false);
        }
        // This always reports success; Minecraft can return false, for example for a position
        // outside the world.
        return true;
    }
}
