// Stand-in for the Minecraft interface of this name: the type that registry keys name.
package net.minecraft.core;

public interface Registry<T> {
}
