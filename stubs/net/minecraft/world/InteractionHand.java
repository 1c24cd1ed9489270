// Stand-in for the Minecraft enum of this name.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
