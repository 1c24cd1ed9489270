// Stand-in for the Minecraft interface of this name: who a shape is asked for.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
