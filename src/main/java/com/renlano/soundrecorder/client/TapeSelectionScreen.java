/*
 * Lists the sounds stored on a tape item and lets the player pick one to feature. The constructor
 * reads each "SoundId" from the tag's "Sounds" list into soundIds, puts a display form into
 * soundNames at the same index, and marks any stored "SelectedSound". Rendering and clicks share
 * the same layout maths, showing up to eight rows starting at scrollOffset. A click updates
 * selectedIndex locally and sends the chosen id to the server in a PacketSelectSound; the tape
 * stack itself is not written here. The mouse wheel moves scrollOffset within the list bounds.
 */
package com.renlano.soundrecorder.client;

import com.renlano.soundrecorder.network.ModNetwork;
import com.renlano.soundrecorder.network.PacketSelectSound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class TapeSelectionScreen extends Screen {

    private final ItemStack tapeStack;
    /**
     * soundIds and soundNames stay index-aligned and are filled only in the constructor.
     */
    private final List<String> soundIds = new ArrayList<>();
    private final List<String> soundNames = new ArrayList<>();
    private int scrollOffset = 0;
    /**
     * -1 means no selection. indexOf also yields -1 when the stored SelectedSound is not in the
     * list.
     */
    private int selectedIndex = -1;
    private static final int VISIBLE_ROWS = 8;
    private static final int ROW_HEIGHT = 16;
    private static final int BOX_WIDTH = 200;
    private static final int BOX_HEIGHT = 160;

    public TapeSelectionScreen(ItemStack tapeStack) {
        super(Component.m_237113_("Select Sound"));
        this.tapeStack = tapeStack;
        // Load sounds from NBT
        CompoundTag tag = tapeStack.m_41783_();
        if (tag != null) {
            // 10 is the NBT compound tag type, matching the compound entries read by index below.
            ListTag sounds = tag.m_128437_("Sounds", 10);
            for (int i = 0; i < sounds.size(); i++) {
                CompoundTag entry = sounds.m_128728_(i);
                String id = entry.m_128461_("SoundId");
                soundIds.add(id);
                soundNames.add(formatSoundName(id));
            }
            // Without this key, selectedIndex stays -1 and no row is marked.
            if (tag.m_128441_("SelectedSound")) {
                String selected = tag.m_128461_("SelectedSound");
                selectedIndex = soundIds.indexOf(selected);
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);

        // Recomputed every frame from the current screen size, so the box stays centred after a
        // resize.
        int x = (this.f_96543_ - BOX_WIDTH) / 2;
        int y = (this.f_96544_ - BOX_HEIGHT) / 2;

        // Background box
        g.m_280509_(x, y, x + BOX_WIDTH, y + BOX_HEIGHT, 0xCC000000);
        g.m_280509_(x, y, x + BOX_WIDTH, y + 1, 0xFFFFFFFF);
        g.m_280509_(x, y + BOX_HEIGHT - 1, x + BOX_WIDTH, y + BOX_HEIGHT, 0xFFFFFFFF);
        g.m_280509_(x, y, x + 1, y + BOX_HEIGHT, 0xFFFFFFFF);
        g.m_280509_(x + BOX_WIDTH - 1, y, x + BOX_WIDTH, y + BOX_HEIGHT, 0xFFFFFFFF);

        // Title
        g.m_280056_(this.f_96547_, "§fSelect a Sound to Feature", x + 5, y + 5, 0xFFFFFF, false);
        g.m_280509_(x, y + 14, x + BOX_WIDTH, y + 15, 0xFF555555);

        // Sound list
        int listY = y + 18;
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = i + scrollOffset;
            // Shorter lists stop early, so fewer than eight rows are drawn.
            if (idx >= soundNames.size()) break;

            int rowY = listY + i * ROW_HEIGHT;

            // Highlight selected or hovered
            boolean hovered = mouseX >= x + 2 && mouseX <= x + BOX_WIDTH - 2
                    && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT;

            // The selected highlight takes precedence over the hover highlight on the same row.
            if (idx == selectedIndex) {
                g.m_280509_(x + 2, rowY, x + BOX_WIDTH - 2, rowY + ROW_HEIGHT, 0xFF224422);
            } else if (hovered) {
                g.m_280509_(x + 2, rowY, x + BOX_WIDTH - 2, rowY + ROW_HEIGHT, 0xFF333333);
            }

            String name = soundNames.get(idx);
            // The formatting codes draw the selected row green with a tick and every other row
            // gray.
            String prefix = idx == selectedIndex ? "§a✔ " : "§7";
            g.m_280056_(this.f_96547_, prefix + name, x + 6, rowY + 4, 0xFFFFFF, false);
        }

        // Scroll indicator
        if (soundNames.size() > VISIBLE_ROWS) {
            int scrollBarX = x + BOX_WIDTH - 6;
            int scrollBarH = BOX_HEIGHT - 20;
            // The indicator height is proportional to the share of rows visible, with a minimum of
            // 10. With 20 sounds, 140 * 8 / 20 = 56.
            int indicatorH = Math.max(10, scrollBarH * VISIBLE_ROWS / soundNames.size());
            // The free track length is spread across the maximum offset. With 20 sounds, 84 pixels
            // over 12 steps means offset 6 puts the indicator at y+18+42. Math.max guards the
            // divisor against zero.
            int indicatorY = y + 18 + (scrollBarH - indicatorH) * scrollOffset / Math.max(1, soundNames.size() - VISIBLE_ROWS);
            g.m_280509_(scrollBarX, y + 18, scrollBarX + 4, y + 18 + scrollBarH, 0xFF333333);
            g.m_280509_(scrollBarX, indicatorY, scrollBarX + 4, indicatorY + indicatorH, 0xFFAAAAAA);
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // This must mirror the layout in m_88315_ so that clicks land on the rows as drawn.
        int x = (this.f_96543_ - BOX_WIDTH) / 2;
        int y = (this.f_96544_ - BOX_HEIGHT) / 2;
        int listY = y + 18;

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = i + scrollOffset;
            if (idx >= soundIds.size()) break;
            int rowY = listY + i * ROW_HEIGHT;
            // This is the same hit test as the hover highlight, and any mouse button selects the
            // row.
            if (mouseX >= x + 2 && mouseX <= x + BOX_WIDTH - 2
                    && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT) {
                selectedIndex = idx;
                // The sound id is sent rather than the index, so the server does not depend on
                // this screen's ordering.
                ModNetwork.CHANNEL.sendToServer(new PacketSelectSound(soundIds.get(idx)));
                return true;
            }
        }
        // Clicks outside the visible rows fall through to the base screen.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Subtracting delta means a positive delta scrolls toward the top. The result is clamped
        // to the range from 0 to size minus 8; for example, 20 sounds allow offsets 0 to 12. The
        // int cast drops any fractional delta.
        scrollOffset = Math.max(0, Math.min(scrollOffset - (int) delta,
                Math.max(0, soundNames.size() - VISIBLE_ROWS)));
        return true;
    }

    @Override
    public boolean m_7043_() { return false; }

    /**
     * Strips both namespace prefixes wherever they occur, splits on dots and underscores, skips
     * empty parts, and capitalises the first letter of each part. For example,
     * "minecraft:entity.cat.ambient" becomes "Entity Cat Ambient".
     */
    private String formatSoundName(String soundId) {
        String[] parts = soundId.replace("minecraft:", "").replace("soundrecorder:", "")
                .split("[._]");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0)))
                        .append(part.substring(1)).append(" ");
            }
        }
        return sb.toString().trim();
    }
}
