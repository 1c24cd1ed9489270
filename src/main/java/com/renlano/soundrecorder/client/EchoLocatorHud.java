/*
 * Draws a status panel in the top-right corner after the hotbar overlay while the local player
 * holds an EchoLocatorItem in either hand. All content comes from static fields on
 * EchoLocatorItem. The panel shows only while that item is in use or within 5 ticks of SCAN_TIME;
 * otherwise the method zeroes SCREEN_STATE, CHARGE_PROGRESS and CHARGED. While CHARGED is false it
 * draws a charge bar from CHARGE_PROGRESS. Once CHARGED is true it draws a screen whose colours
 * and label follow SCREEN_STATE, an antenna driven by ANTENNA_GLOW, the MOB_COUNT, and in state 2
 * the CLOSEST_DIST and a DIRECTION arrow from getArrow.
 */
package com.renlano.soundrecorder.client;

import com.renlano.soundrecorder.item.EchoLocatorItem;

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
public class EchoLocatorHud {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // The Post event fires after each overlay, so filtering to the hotbar draws the panel once
        // per frame, on top of the hotbar.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no local player there is nothing to read hands from, so nothing is drawn.
        if (player == null) return;

        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        // Either hand counts, so a locator held in the off hand also shows the panel.
        boolean holding = mainHand.m_41720_() instanceof EchoLocatorItem
                || offHand.m_41720_() instanceof EchoLocatorItem;

        if (!holding) return;

        // Show only while using, or for a few ticks after a scan
        boolean isUsing = player.m_21211_().m_41720_() instanceof EchoLocatorItem;
        // A SCAN_TIME of 0 or less counts as no scan. Otherwise the panel lingers while the
        // difference is at most 5: a scan at 1000 stays visible through 1005 and hides from 1006.
        boolean hasRecentScan = EchoLocatorItem.SCAN_TIME > 0
                && (mc.f_91073_.m_46467_() - EchoLocatorItem.SCAN_TIME) <= 5;

        // Reset screen once no longer in use and the scan has been shown
        if (!isUsing && !hasRecentScan) {
            // These are shared static fields, so this clears them for every reader.
            EchoLocatorItem.SCREEN_STATE = 0;
            EchoLocatorItem.CHARGE_PROGRESS = 0f;
            EchoLocatorItem.CHARGED = false;
            return;
        }

        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();

        // Screen dimensions
        int boxW = 140;
        // State 2 needs 58 pixels to fit the extra lines drawn at y+30 and y+42; other states use
        // 44.
        int boxH = EchoLocatorItem.SCREEN_STATE == 2 ? 58 : 44;
        // This right-aligns the box with an 8-pixel margin matching y. For example, a width of 480
        // gives x = 480 - 140 - 8 = 332.
        int x = sw - boxW - 8;
        int y = 8;

        // Charging bar
        if (!EchoLocatorItem.CHARGED) {
            // The charging panel uses its own fixed height of 30 and ignores boxH.
            int chargeBoxH = 30;
            // Background and border
            g.m_280509_(x, y, x+boxW, y+chargeBoxH, 0xCC111111);
            g.m_280509_(x, y, x+boxW, y+1, 0xFFFFFFFF);
            g.m_280509_(x, y+chargeBoxH-1, x+boxW, y+chargeBoxH, 0xFFFFFFFF);
            g.m_280509_(x, y, x+1, y+chargeBoxH, 0xFFFFFFFF);
            g.m_280509_(x+boxW-1, y, x+boxW, y+chargeBoxH, 0xFFFFFFFF);
            // Progress bar BG
            g.m_280509_(x+4, y+5, x+boxW-4, y+13, 0xFF222222);
            // Progress bar fill
            int fillW = (int)((boxW - 8) * EchoLocatorItem.CHARGE_PROGRESS);
            // fillW scales the 132-pixel inner track (boxW - 8) by CHARGE_PROGRESS, truncating
            // toward zero. A progress of 0.5 fills 66 pixels starting at x+4.
            g.m_280509_(x+4, y+5, x+4+fillW, y+13, 0xFFFFFFFF);
            // Text
            g.m_280056_(mc.f_91062_, "Charging...", x+6, y+16, 0xFFFFFFFF, false);
            // Returning here hides the state screen entirely until CHARGED becomes true.
            return;
        }

        // Screen colors based on state
        int screenColor = switch (EchoLocatorItem.SCREEN_STATE) {
            // Any SCREEN_STATE other than 1 or 2 falls to the idle colours, and the same holds for
            // the border, text and label switches.
            case 1 -> 0xCC003300;  // green tint - nothing found
            case 2 -> 0xCC330000;  // red tint - hostile found
            default -> 0xCC111111; // dark - idle
        };
        int borderColor = switch (EchoLocatorItem.SCREEN_STATE) {
            case 1 -> 0xFF00FF44;
            case 2 -> 0xFFFF2222;
            default -> 0xFFFFFFFF;
        };
        int textColor = switch (EchoLocatorItem.SCREEN_STATE) {
            case 1 -> 0xFF00FF44;
            case 2 -> 0xFFFF4444;
            default -> 0xFFFFFFFF;
        };

        // Device
        g.m_280509_(x, y, x+boxW, y+boxH, screenColor);
        // Border
        g.m_280509_(x, y, x+boxW, y+1, borderColor);
        g.m_280509_(x, y+boxH-1, x+boxW, y+boxH, borderColor);
        g.m_280509_(x, y, x+1, y+boxH, borderColor);
        g.m_280509_(x+boxW-1, y, x+boxW, y+boxH, borderColor);

        // Antenna
        boolean blink = mc.f_91073_.m_46467_() % 10 < 5;
        // The blink test is true for 5 of every 10 ticks. With ANTENNA_GLOW set, the antenna
        // alternates between bright and dim red; without it, the antenna stays a steady green.
        if(EchoLocatorItem.ANTENNA_GLOW && blink){
            g.m_280509_(x+boxW-10, y+4, x + boxW-4, y+10, 0xFFFF0000); // red
        } else if(EchoLocatorItem.ANTENNA_GLOW){
            g.m_280509_(x+boxW-10, y+4, x + boxW-4, y+10, 0xFF660000); // dim
        } else {
            g.m_280509_(x+boxW-10, y+4, x + boxW-4, y+10, 0xFF003300); // Green
        }

        // Status line
        String stateText = switch(EchoLocatorItem.SCREEN_STATE){
            case 1 -> "◉ CLEAR";
            case 2 -> "◉ HOSTILE DETECTED";
            default -> "◉ IDLE";
        };
        g.m_280056_(mc.f_91062_, stateText, x+6, y+6, textColor, false);
        g.m_280056_(mc.f_91062_, "Entities: " + EchoLocatorItem.MOB_COUNT, x+6, y+18, textColor, false);

        // Shows the closest entity distance/arrow
        if(EchoLocatorItem.SCREEN_STATE == 2 && EchoLocatorItem.CLOSEST_DIST > 0){
            // These lines are drawn only in state 2 with a positive CLOSEST_DIST, so a distance of
            // 0 hides both. The cast truncates, so 7.9 shows as 7.
            int dist = (int)EchoLocatorItem.CLOSEST_DIST;
            g.m_280056_(mc.f_91062_, "Closest: " + dist + " blocks", x+6, y+30, textColor, false);
            g.m_280056_(mc.f_91062_, "Direction: "+ getArrow(EchoLocatorItem.DIRECTION), x + 6, y+42, textColor, false);
        }
    }

    /**
     * Matches the eight direction strings exactly and case-sensitively; any other text shows "?".
     */
    private static String getArrow(String dir){
        return switch(dir){
            case "Ahead" -> "↑";
            case "Ahead Right" -> "↗";
            case "Right" -> "→";
            case "Behind Right" -> "↘";
            case "Behind" -> "↓";
            case "Behind Left" -> "↙";
            case "Left" -> "←";
            case "Ahead Left" -> "↖";
            default -> "?" ;
        };
    }
}
