/*
 * Carries one sound id string from a player to the server, where the handler runs in enqueued work
 * and stores that id under SelectedSound on the tape the sender is holding. Nothing is written
 * when the sender is missing or neither hand holds a tape.
 */
package com.renlano.soundrecorder.network;

import com.renlano.soundrecorder.SoundRecorder;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class PacketSelectSound {
    private final String soundId;
    
    public PacketSelectSound(String soundId) {
        this.soundId = soundId;
    }
    
    public static void encode(PacketSelectSound packet, FriendlyByteBuf buf) {
        buf.m_130070_(packet.soundId);
    }
    
    /**
     * Must read exactly what encode wrote, which is a single string.
     */
    public static PacketSelectSound decode(FriendlyByteBuf buf) {
        return new PacketSelectSound(buf.m_130277_());
    }
    
    public static void handle(PacketSelectSound packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            
            // Starts from the constant default stack and swaps in the m_21205_ stack, or else the
            // m_21206_ stack, whichever holds a tape, so the first one wins when both do.
            ItemStack tape = ItemStack.f_41583_;
            if (player.m_21205_().m_41720_() == SoundRecorder.TAPE.get()) {
                tape = player.m_21205_();
            } else if (player.m_21206_().m_41720_() == SoundRecorder.TAPE.get()) {
                tape = player.m_21206_();
            }
            
            if (tape.m_41619_()) return;
            
            CompoundTag tag = tape.m_41784_();
            tag.m_128359_("SelectedSound", packet.soundId);
        });
        ctx.get().setPacketHandled(true);
    }
}
