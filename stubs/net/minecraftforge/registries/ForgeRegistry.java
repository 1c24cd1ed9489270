// Stand-in for the Forge class of this name: entries by id, in the order they were registered.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> implements IForgeRegistry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    ForgeRegistry(String name) {
        this.key = ResourceKey.m_135788_(new ResourceLocation("minecraft", name));
    }

    @Override
    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }

    @Override
    @Nullable
    public T getValue(ResourceLocation id) {
        return entries.get(id);
    }

    /** Host. */
    public void register(ResourceLocation id, T value) {
        entries.put(id, value);
    }

    /** Host. */
    public Map<ResourceLocation, T> entries() {
        return Collections.unmodifiableMap(entries);
    }

    /** Host: the id of a registered value, or null. */
    @Nullable
    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
