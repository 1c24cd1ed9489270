// Stand-in for the Minecraft class of this name: the integrated server's level, which keeps the clock.
package net.minecraft.server.level;

import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /** The sound reaches the client as any sound there does. */
    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft.m_91087_().f_91073_.m_7785_(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, source, volume, pitch, false);
    }
}
