/*
 * Checks in one test that loading the mod for the client side sets up everything at once. The load
 * must print its message on standard error. Four items must register in a fixed order, and the
 * speaker block and echo ping sound must sit under the soundrecorder namespace. The mod's own tab
 * and its additions to vanilla tabs are checked, along with a channel with two message types in
 * order and client handlers on the Forge bus. System.err is swapped for a buffer only around
 * ModLoader.load so the message can be searched afterwards.
 */
package com.renlano.soundrecorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renlano.soundrecorder.client.EchoLocatorHud;
import com.renlano.soundrecorder.client.RecorderHudOverlay;
import com.renlano.soundrecorder.network.ModNetwork;
import com.renlano.soundrecorder.network.PacketSelectSound;
import com.renlano.soundrecorder.network.PacketSyncTape;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ClientLoadTest {
    @Test
    void clientLoadRegistersItemsTabsPacketsAndHandlers() throws Exception {
        // The original stream is kept so the finally block can put it back even if the load
        // throws, leaving later output visible.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            ModLoader.load(Dist.CLIENT);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("SoundRecorder mod loaded successfully!"));

        Item recorder = SoundRecorder.TAPE_RECORDER.get();
        Item tape = SoundRecorder.TAPE.get();
        Item speaker = SoundRecorder.SPEAKER_ITEM.get();
        // The list compares paths in the order entries() returns them, so a change in registration
        // order fails this even when the set of items is the same.
        assertEquals(List.of("echo_locator", "tape_recorder", "tape", "speaker"),
                ForgeRegistries.ITEMS.entries().keySet().stream().map(ResourceLocation::m_135815_).toList());
        // Tapes stack to 16.
        assertEquals(16, tape.getMaxStackSize());
        assertSame(SoundRecorder.SPEAKER_BLOCK.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("soundrecorder", "speaker")));
        assertSame(SoundRecorder.ECHO_PING.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("soundrecorder", "echo_ping")));

        CreativeModeTab modTab = SoundRecorder.SOUND_RECORDER_TAB.get();
        assertSame(recorder, modTab.getIconItem().m_41720_());
        // The mod tab lists the recorder, echo locator, tape and speaker in that order. The tab
        // keyed f_256869_ gets the same items minus the echo locator, and the one keyed f_256797_
        // gets none.
        assertEquals(List.of(recorder, SoundRecorder.ECHO_LOCATOR.get(), tape, speaker), items(modTab));
        assertEquals(List.of(recorder, tape, speaker), items(tab(CreativeModeTabs.f_256869_)));
        assertEquals(List.of(), items(tab(CreativeModeTabs.f_256797_)));

        assertEquals("soundrecorder:main", ModNetwork.CHANNEL.getName().toString());
        assertEquals("1", ModNetwork.CHANNEL.getProtocolVersion());
        // Order matters: the sync packet is registered before the select packet.
        assertEquals(List.of(PacketSyncTape.class, PacketSelectSound.class), ModNetwork.CHANNEL.messageTypes());
        // owners() is read off the concrete EventBus class, so the cast assumes
        // MinecraftForge.EVENT_BUS is that class.
        assertTrue(((EventBus) MinecraftForge.EVENT_BUS).owners()
                .containsAll(List.of(SoundCaptureEvent.class, EchoLocatorHud.class, RecorderHudOverlay.class)));
    }

    /**
     * Resolves a tab key to the registered instance so its display items can be read.
     */
    private static CreativeModeTab tab(ResourceKey<CreativeModeTab> key) {
        return ForgeRegistries.CREATIVE_MODE_TABS.getValue(key.m_135782_());
    }

    /**
     * Reduces each display stack to what m_41720_ returns, keeping tab order, so lists compare
     * with assertEquals.
     */
    private static List<Item> items(CreativeModeTab tab) {
        return tab.displayItems.stream().map(stack -> stack.m_41720_()).toList();
    }
}
