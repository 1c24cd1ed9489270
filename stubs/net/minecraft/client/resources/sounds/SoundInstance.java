// Stand-in for the Minecraft class of this name: one sound as the client's sound engine gets it.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public record SoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, double x, double y, double z) {
    public ResourceLocation m_7904_() {
        return location;
    }

    public SoundSource m_8070_() {
        return source;
    }
}
