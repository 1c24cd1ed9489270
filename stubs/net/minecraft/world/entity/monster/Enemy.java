// Stand-in for the Minecraft interface of this name: marks a hostile mob.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
