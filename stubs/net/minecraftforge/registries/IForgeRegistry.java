// Stand-in for the Forge interface of this name: a registry of one kind of game object.
package net.minecraftforge.registries;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    ResourceKey<Registry<T>> getRegistryKey();

    @Nullable
    T getValue(ResourceLocation id);
}
