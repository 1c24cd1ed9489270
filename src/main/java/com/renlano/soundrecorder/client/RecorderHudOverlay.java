/*
 * Draws a recording indicator centred above the hotbar while TapeRecorderItem.CLIENT_RECORDING is
 * set and the local player holds a TapeRecorderItem in either hand. Elapsed ticks since
 * CLIENT_RECORD_START feed a whole-seconds label and a progress bar scaled by MAX_RECORD_TICKS,
 * beside a dot that blinks on a 20-tick cycle.
 */
package com.renlano.soundrecorder.client;

import com.renlano.soundrecorder.item.TapeRecorderItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "soundrecorder", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RecorderHudOverlay {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        // Checked before any player lookups, so the common not-recording case exits first.
        if (!TapeRecorderItem.CLIENT_RECORDING) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // Retrieve the held items
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        boolean holdingRecorder = mainHand.m_41720_() instanceof TapeRecorderItem || offHand.m_41720_() instanceof TapeRecorderItem;

        // Only show while holding the recorder
        if (!holdingRecorder) return;

        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // Time calc
        long elapsed = mc.f_91073_.m_46467_() - TapeRecorderItem.CLIENT_RECORD_START;
        // Dividing by 20 gives whole seconds, and the result is capped at 10 to match the "/ 10s"
        // label. For example, 137 ticks gives 6, shown as "6s / 10s".
        int seconds = (int)Math.min(elapsed / 20, 10);
        // The float cast comes before the division to avoid integer division: 100 of 200 ticks
        // gives 0.5.
        float progress = (float) elapsed / TapeRecorderItem.MAX_RECORD_TICKS; // 10s = 200 ticks

        // Box position
        int boxW = 90;
        int boxH = 24;
        // x centres the 90-pixel box horizontally; y is measured up from the bottom edge.
        int x = (sw - boxW) / 2;
        int y = sh - 60; // Just above the hotbar

        // Background
        g.m_280509_(x, y, x + boxW, y + boxH, 0xCC000000);
        g.m_280509_(x, y, x + boxW, y + 1, 0xFFFFFFFF);
        g.m_280509_(x, y + boxH - 1, x + boxW, y + boxH, 0xFFFFFFFF);
        g.m_280509_(x, y, x + 1, y + boxH, 0xFFFFFFFF);
        g.m_280509_(x + boxW - 1, y, x + boxW, y + boxH, 0xFFFFFFFF);

        // Blink red dot
        boolean blink = (mc.f_91073_.m_46467_() % 20) < 10;
        // The dot is fully opaque for the first 10 of every 20 ticks and drops to 0x44 alpha for
        // the rest.
        int dotColor = blink ? 0xFFFF4444 : 0x44FF4444;
        g.m_280509_(x + 5, y + 5, x + 11, y + 11, dotColor);

        // Text
        g.m_280056_(mc.f_91062_, "REC", x + 14, y + 5, 0xFFFFFFFF, false);

        // Timer text
        String timeText = seconds + "s / 10s";
        g.m_280056_(mc.f_91062_, timeText, x + 44, y + 5, 0xFFFFFFFF, false);

        // Progress bar
        int barX = x + 5;
        int barY = y + 16;
        int barW = boxW - 10;
        int barH = 4;
        g.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF333333);
        // barW is 80, so a progress of 0.5 fills 40 pixels. The check skips the zero-width fill at
        // the very start of recording.
        int filledW = (int)(barW * progress);
        if (filledW > 0) g.m_280509_(barX, barY, barX + filledW, barY + barH, 0xFFFFFFFF);
    }
}
