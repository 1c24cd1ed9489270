package com.renlano.soundrecorder;

import com.renlano.soundrecorder.item.TapeRecorderItem;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge bus for the client dist only, so this handler never runs on a dedicated
 * server.
 */
@Mod.EventBusSubscriber(modid = SoundRecorder.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SoundCaptureEvent {
    
    @SubscribeEvent
    public static void onSoundPlay(PlaySoundEvent event) {
        // Only capture while the client is recording
        if (!TapeRecorderItem.CLIENT_RECORDING) return;
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        
        // Check if the recording player is holding a tape recorder
        ItemStack mainhand = mc.f_91074_.m_21205_();
        ItemStack offhand = mc.f_91074_.m_21206_();
        boolean holdingRecorder = mainhand.m_41720_() instanceof TapeRecorderItem || 
                                  offhand.m_41720_() instanceof TapeRecorderItem;
        if (!holdingRecorder) return;
        
        String soundId = event.getSound().m_7904_().toString();
        
        // Filter out player sounds - only capture world sounds
        if (isPlayerSound(soundId)) return;
        
        // Also skip certain sounds that aren't useful
        if (shouldSkipSound(soundId)) return;
        
        // Block player-category sounds (footsteps, etc. that might not be caught by ID patterns)
        SoundSource soundSource = event.getSound().m_8070_();
        if (soundSource == SoundSource.PLAYERS) return;
        
        // Get current game time in ticks
        long worldTime = mc.f_91074_.m_9236_().m_46467_();
        
        // Log the sound
        TapeRecorderItem.logSound(soundId, worldTime);
    }
    
    /**
     * Returns true if any fragment occurs anywhere in the id; fragment order does not matter.
     */
    private static boolean isPlayerSound(String soundId) {
        // Filter out all player-related sounds
        return soundId.contains("player.") ||
               soundId.contains(".step") ||
               soundId.contains(".swim") ||
               soundId.contains(".splash") ||
               soundId.contains(".hurt") ||
               soundId.contains(".death") ||
               soundId.contains(".attack") ||
               soundId.contains("item.armor.equip") ||
               soundId.contains("item.trident") ||
               soundId.contains("entity.player") ||
               soundId.contains("item.shield") ||
               soundId.contains("item.bow") ||
               soundId.contains("item.crossbow") ||
               // Footstep sounds on common blocks
               soundId.contains("block.grass.step") ||
               soundId.contains("block.stone.step") ||
               soundId.contains("block.wood.step") ||
               soundId.contains("block.sand.step") ||
               soundId.contains("block.gravel.step") ||
               soundId.contains("block.snow.step");
    }
    
    /**
     * Also substring matches, so any id containing "ui." or "music." is skipped.
     */
    private static boolean shouldSkipSound(String soundId) {
        // Skip UI sounds, music, and other non-world sounds
        return soundId.contains("ui.") ||
               soundId.contains("music.") ||
               soundId.contains("intentionally_empty");
    }
}
