// Stand-in for the Minecraft class of this name: the client's level, on the integrated server's clock.
package net.minecraft.client.multiplayer;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    @Override
    public long m_46467_() {
        return server.m_46467_();
    }

    @Override
    public long m_46468_() {
        return server.m_46468_();
    }

    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Ignores distanceDelay and posts PlaySoundEvent at once; Minecraft routes the sound
        // through its sound manager.
        MinecraftForge.EVENT_BUS.post(new PlaySoundEvent(new SoundInstance(sound.m_11660_(), source, volume, pitch, x, y, z)));
    }
}
