// Stand-in for the Forge class of this name: a registry entry that is filled when its registry event fires.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }

    /** Host. */
    public ResourceLocation getId() {
        return id;
    }

    void set(T value) {
        this.value = value;
    }
}
