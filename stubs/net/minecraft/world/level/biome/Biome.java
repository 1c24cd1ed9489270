// Stand-in for the Minecraft class of this name: a biome; the level's holder gives its key.
package net.minecraft.world.level.biome;

public class Biome {
}
