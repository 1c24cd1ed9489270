/*
 * Sends a tape's sound list, name and id to the server, which swaps one unfilled tape in the
 * sender's inventory for a new tape built from that data. encode and decode keep a fixed field
 * order. handle does nothing when there is no unfilled tape. When noSounds is set, it returns a
 * plain tape instead.
 */
package com.renlano.soundrecorder.network;

import com.renlano.soundrecorder.SoundRecorder;
import com.renlano.soundrecorder.item.TapeItem;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncTape {
    private final ListTag sounds;
    private final String tapeName;
    private final int tapeId;
    private final boolean noSounds;
    
    public PacketSyncTape(ListTag sounds, String tapeName, int tapeId, boolean noSounds) {
        this.sounds = sounds;
        this.tapeName = tapeName;
        this.tapeId = tapeId;
        this.noSounds = noSounds;
    }
    
    /**
     * Writes the flag, name and id, then wraps the list under Sounds in a fresh compound so it
     * travels as one tag.
     */
    public static void encode(PacketSyncTape packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.noSounds);
        buf.m_130070_(packet.tapeName);
        buf.writeInt(packet.tapeId);
        
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("Sounds", packet.sounds);
        buf.m_130079_(nbt);
    }
    
    public static PacketSyncTape decode(FriendlyByteBuf buf) {
        boolean noSounds = buf.readBoolean();
        String tapeName = buf.m_130277_();
        int tapeId = buf.readInt();
        CompoundTag nbt = buf.m_130260_();
        // A null compound yields an empty list, so sounds is never null after decoding.
        ListTag sounds = nbt != null ? nbt.m_128437_("Sounds", 10) : new ListTag();
        
        return new PacketSyncTape(sounds, tapeName, tapeId, noSounds);
    }
    
    public static void handle(PacketSyncTape packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            
            boolean foundTape = false;
            // Scans slots in index order and takes one from the first stack that is a tape and not
            // filled; filled tapes are skipped, so a player with only filled tapes gets nothing.
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                if (stack.m_41720_() == SoundRecorder.TAPE.get() && !TapeItem.isFilled(stack)) {
                    stack.m_41774_(1);
                    foundTape = true;
                    break;
                }
            }
            
            if (!foundTape) {
                return;
            }
            
            // With noSounds the consumed tape is replaced by a new plain tape, so the tape count
            // ends unchanged.
            if (packet.noSounds) {
                ItemStack blankTape = new ItemStack(SoundRecorder.TAPE.get());
                if (!player.m_150109_().m_36054_(blankTape)) {
                    player.m_36176_(blankTape, false);
                }
                return;
            }
            
            ItemStack tape = new ItemStack(SoundRecorder.TAPE.get());
            CompoundTag tag = tape.m_41784_();
            tag.m_128365_("Sounds", packet.sounds.m_6426_());
            tag.m_128379_("Filled", true);
            tag.m_128359_("TapeName", packet.tapeName);
            tag.m_128405_("TapeId", packet.tapeId);
            tape.m_41714_(Component.m_237113_("§f" + packet.tapeName));
            
            // When m_36054_ reports the tape was not placed, it is passed to m_36176_ instead, so
            // the player still receives it by another route.
            if (!player.m_150109_().m_36054_(tape)) {
                player.m_36176_(tape, false);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
