// Stand-in for the Minecraft class of this name: a block's shape, here one box.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public record VoxelShape(AABB box) {
}
