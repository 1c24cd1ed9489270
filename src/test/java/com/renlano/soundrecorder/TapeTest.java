/*
 * Checks the tape's tooltip and glint, and the sound-picking screen a filled tape opens when used.
 * Tapes come from giveFilledTape, whose sounds sit 20 ticks apart. Clicks and scrolls go straight
 * to the screen's handlers at window coordinates, and renderFrame returns what was drawn.
 */
package com.renlano.soundrecorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renlano.soundrecorder.client.TapeSelectionScreen;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class TapeTest extends GameTest {
    // The 200x160 box is centred in the 427x240 window; its rows are 16 high from y = 58.
    private static final int ROW_X = 120;
    /**
     * The box's left edge is at (427 - 200) / 2 = 113, so x 120 is inside it; y 62 is 4 below the
     * first row's top at 58, so FIRST_ROW_Y + 16k lands in row k.
     */
    private static final int FIRST_ROW_Y = 62;

    @Test
    void tooltipAndGlintFollowWhatTheTapeHolds() {
        ItemStack blank = give(0, SoundRecorder.TAPE.get());
        assertEquals(List.of("§7Blank tape. Use a Tape Recorder to record."), tooltip(blank));
        // A blank tape has no glint.
        assertFalse(blank.m_41720_().m_5812_(blank));

        ItemStack tape = giveFilledTape(0, "minecraft:entity.cow.ambient", "minecraft:entity.zombie.ambient", "minecraft:block.bell.use");
        // Three sounds at offsets 0, 20 and 40 give a duration of 2s.
        assertEquals(List.of("§8Sounds captured: §73", "§8Duration: §72s", "§eRight click to select a featured sound.",
                "§8Insert into a Speaker to play back."), tooltip(tape));
        assertTrue(tape.m_41720_().m_5812_(tape));
        tape.m_41783_().m_128359_("SelectedSound", "minecraft:entity.zombie.ambient");
        // With a sound selected, the third line names it, its id turned into spaced, capitalised
        // words.
        assertEquals("§8Featured: §aEntity Zombie Ambient", tooltip(tape).get(2));
    }

    @Test
    void pickingASoundStoresItOnTheTapeInHand() {
        give(0, SoundRecorder.TAPE.get());
        // Using a blank tape passes and opens no screen.
        assertEquals(InteractionResult.PASS, mc.useItem(InteractionHand.MAIN_HAND));
        assertNull(mc.screen);

        ItemStack tape = giveFilledTape(0, "minecraft:entity.cow.ambient", "minecraft:entity.zombie.ambient");
        assertEquals(InteractionResult.SUCCESS, mc.useItem(InteractionHand.MAIN_HAND));
        TapeSelectionScreen screen = (TapeSelectionScreen) mc.screen;
        assertEquals(List.of("§fSelect a Sound to Feature", "§7Entity Cow Ambient", "§7Entity Zombie Ambient"),
                mc.renderFrame(0, 0).strings);

        // Row 1 at y 78 picks the second sound and writes its id to the tape in hand.
        assertTrue(screen.m_6375_(ROW_X, FIRST_ROW_Y + 16, 0));
        assertEquals("minecraft:entity.zombie.ambient", tape.m_41783_().m_128461_("SelectedSound"));
        // The picked row gains a green tick.
        assertEquals("§a✔ Entity Zombie Ambient", mc.renderFrame(0, 0).strings.get(2));
    }

    @Test
    void theListScrollsWithinBoundsAndOnlyRowsTakeClicks() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ids.add("minecraft:block.note_block.n" + i);
        }
        ItemStack tape = giveFilledTape(0, ids.toArray(String[]::new));
        mc.useItem(InteractionHand.MAIN_HAND);
        TapeSelectionScreen screen = (TapeSelectionScreen) mc.screen;
        GuiGraphics frame = mc.renderFrame(0, 0);
        // Ten sounds but nine strings: the title and eight visible rows, with a fill in 0xFFAAAAAA
        // also drawn.
        assertEquals(9, frame.strings.size());
        assertTrue(frame.fills.stream().anyMatch(f -> f[4] == 0xFFAAAAAA));

        // Scrolling by -5 moves only two rows, the most ten sounds in eight rows allow, so N2 is
        // on top; scrolling back stops at N0.
        screen.m_6050_(0, 0, -5);
        assertEquals("§7Block Note Block N2", mc.renderFrame(0, 0).strings.get(1));
        screen.m_6050_(0, 0, 5);
        assertEquals("§7Block Note Block N0", mc.renderFrame(0, 0).strings.get(1));

        // A click above the first row, or at row index 8 past the visible ones, returns false and
        // selects nothing.
        assertFalse(screen.m_6375_(ROW_X, FIRST_ROW_Y - 10, 0));
        assertFalse(screen.m_6375_(ROW_X, FIRST_ROW_Y + 8 * 16, 0));
        assertFalse(tape.m_41783_().m_128441_("SelectedSound"));
    }

    /**
     * Collects the tooltip lines as plain strings, formatting codes kept.
     */
    private List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, mc.f_91073_, lines, null);
        return lines.stream().map(Component::getString).toList();
    }
}
