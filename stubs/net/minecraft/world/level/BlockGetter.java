// Stand-in for the Minecraft interface of this name: something that holds blocks.
package net.minecraft.world.level;

public interface BlockGetter {
}
