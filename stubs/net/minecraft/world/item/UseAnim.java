// Stand-in for the Minecraft enum of this name: how an item in use is animated.
package net.minecraft.world.item;

public enum UseAnim {
    NONE
}
