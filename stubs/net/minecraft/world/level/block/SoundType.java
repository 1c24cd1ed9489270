// Stand-in for the Minecraft class of this name: the sounds a block makes.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType();
}
