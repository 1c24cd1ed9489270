// Stand-in for the Minecraft enum of this name: sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    RECORDS, PLAYERS
}
