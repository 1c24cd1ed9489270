// Stand-in for the Minecraft class of this name: where a click hit a block.
package net.minecraft.world.phys;

public class BlockHitResult {
}
