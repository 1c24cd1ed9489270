/*
 * Loads the mod for the dedicated server side and checks that all four items still register. None
 * of SoundCaptureEvent, EchoLocatorHud or RecorderHudOverlay may own a listener on the Forge event
 * bus.
 */
package com.renlano.soundrecorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renlano.soundrecorder.client.EchoLocatorHud;
import com.renlano.soundrecorder.client.RecorderHudOverlay;
import java.util.Collections;
import java.util.List;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class DedicatedServerLoadTest {
    @Test
    void dedicatedServerLoadLeavesClientHandlersOff() throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        assertEquals(4, ForgeRegistries.ITEMS.entries().size());
        // disjoint fails the test if even one of the three classes registered.
        assertTrue(Collections.disjoint(((EventBus) MinecraftForge.EVENT_BUS).owners(),
                List.of(SoundCaptureEvent.class, EchoLocatorHud.class, RecorderHudOverlay.class)));
    }
}
