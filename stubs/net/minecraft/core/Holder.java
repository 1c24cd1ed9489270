// Stand-in for the Minecraft class of this name: a value with the registry key it is known by, if any.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
    public Optional<ResourceKey<T>> m_203543_() {
        return Optional.ofNullable(key);
    }

    public T m_203334_() {
        return value;
    }
}
