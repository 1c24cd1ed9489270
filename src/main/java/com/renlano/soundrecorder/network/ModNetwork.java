/*
 * Creates the mod's network channel, which accepts a peer only when its version string equals its
 * own, and binds the two packet types to it through their encode, decode and handle methods.
 */
package com.renlano.soundrecorder.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("soundrecorder", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );
    
    private static int id = 0;
    
    /**
     * Each registration takes the next id from the shared counter, so ids follow call order and
     * both sides must register the same packets in the same order.
     */
    public static void register() {
        CHANNEL.registerMessage(id++, PacketSyncTape.class, 
                PacketSyncTape::encode, PacketSyncTape::decode, PacketSyncTape::handle);
        CHANNEL.registerMessage(id++, PacketSelectSound.class,
                PacketSelectSound::encode, PacketSelectSound::decode, PacketSelectSound::handle);
    }
}
