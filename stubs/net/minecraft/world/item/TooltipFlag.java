// Stand-in for the Minecraft interface of this name: whether advanced tooltips are on.
package net.minecraft.world.item;

public interface TooltipFlag {
}
