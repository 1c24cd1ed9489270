/*
 * Plays through the tape recorder on a booted game: recorder in slot 0, blank tapes elsewhere.
 * Using the recorder starts a recording, sounds the client plays are captured, and releasing turns
 * a blank tape into a filled, named one. TapeRecorderItem.CLIENT_RECORDING gives the client's
 * recording flag, and tapes()/blankTapeCount() scan the whole inventory. The cases are which
 * sounds are kept, the ten-second cap, refusal without a blank tape, and the HUD timer.
 */
package com.renlano.soundrecorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renlano.soundrecorder.item.TapeItem;
import com.renlano.soundrecorder.item.TapeRecorderItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class RecorderTest extends GameTest {
    /**
     * Each recording's end should play this exactly once.
     */
    private static final String STOP_SOUND = "minecraft:ui.button.click";

    @Test
    void recordingWorldSoundsMakesANamedTape() {
        // Biome and day time feed the tape name: 30000 falls in the second 24000-tick day, giving
        // "Day 2".
        mc.f_91073_.setBiome("minecraft:dark_forest");
        mc.serverLevel.dayTime = 30000;
        give(0, SoundRecorder.TAPE_RECORDER.get());
        // Two blanks, so one is left after a single recording.
        give(5, SoundRecorder.TAPE.get()).count = 2;
        assertEquals(InteractionResult.CONSUME, mc.useItem(InteractionHand.MAIN_HAND));
        assertTrue(TapeRecorderItem.CLIENT_RECORDING);

        // Ten ticks in, so the first kept sound has offset 10.
        tick(10);
        // Of the six sounds played now, only the zombie ambient ends up on the tape; the grass
        // step, burp, UI toast, music and the PLAYERS-source chest sound are left out.
        play("minecraft:entity.zombie.ambient", SoundSource.RECORDS);
        play("minecraft:block.grass.step", SoundSource.RECORDS);
        play("minecraft:entity.player.burp", SoundSource.RECORDS);
        play("minecraft:ui.toast.in", SoundSource.RECORDS);
        play("minecraft:music.game", SoundSource.RECORDS);
        play("minecraft:block.chest.open", SoundSource.PLAYERS);
        // Thirty more ticks put the harp at offset 40.
        tick(30);
        play("minecraft:block.note_block.harp", SoundSource.RECORDS);
        mc.releaseUsingItem();

        assertFalse(TapeRecorderItem.CLIENT_RECORDING);
        assertEquals(1, Collections.frequency(heard(), STOP_SOUND));
        List<ItemStack> filled = tapes(true);
        assertEquals(1, filled.size());
        assertEquals(1, blankTapeCount());
        CompoundTag tag = filled.get(0).m_41783_();
        String name = tag.m_128461_("TapeName");
        assertTrue(name.matches("Recording #\\d+ - Dark Forest - Day 2"), name);
        assertEquals("§f" + name, filled.get(0).getHoverName().getString());
        // The number in the name is the tape's TapeId.
        assertTrue(name.startsWith("Recording #" + tag.m_128451_("TapeId") + " "));
        // Type 10 is the NBT compound tag, so only compound entries are read.
        ListTag sounds = tag.m_128437_("Sounds", 10);
        assertEquals(2, sounds.size());
        assertEquals("minecraft:entity.zombie.ambient", sounds.m_128728_(0).m_128461_("SoundId"));
        assertEquals(10, sounds.m_128728_(0).m_128454_("Offset"));
        assertEquals("minecraft:block.note_block.harp", sounds.m_128728_(1).m_128461_("SoundId"));
        assertEquals(40, sounds.m_128728_(1).m_128454_("Offset"));

        // Right after a recording the recorder refuses use; 60 ticks later it works again.
        assertEquals(InteractionResult.FAIL, mc.useItem(InteractionHand.MAIN_HAND));
        tick(60);
        assertEquals(InteractionResult.CONSUME, mc.useItem(InteractionHand.MAIN_HAND));
    }

    @Test
    void recordingStopsAtTenSecondsAndAnEmptyOneGivesTheTapeBack() {
        give(0, SoundRecorder.TAPE_RECORDER.get());
        give(5, SoundRecorder.TAPE.get());
        mc.useItem(InteractionHand.MAIN_HAND);
        // Still recording at tick 199; tick 200 (ten seconds at 20 ticks a second) stops it and
        // ends the use by itself.
        tick(199);
        assertTrue(TapeRecorderItem.CLIENT_RECORDING);
        tick(1);
        assertFalse(TapeRecorderItem.CLIENT_RECORDING);
        assertTrue(mc.f_91074_.m_21211_().m_41619_());
        // Releasing after the automatic stop does not play the stop sound a second time.
        mc.releaseUsingItem();
        assertEquals(1, Collections.frequency(heard(), STOP_SOUND));
        // Nothing was captured, so the blank tape stays blank and no filled tape appears.
        assertEquals(1, blankTapeCount());
        assertTrue(tapes(true).isEmpty());
    }

    @Test
    void withoutABlankTapeNothingIsRecorded() {
        give(0, SoundRecorder.TAPE_RECORDER.get());
        giveFilledTape(5, "minecraft:entity.cow.ambient");
        // A filled tape does not count as a blank, so use fails and no recording starts.
        assertEquals(InteractionResult.FAIL, mc.useItem(InteractionHand.MAIN_HAND));
        assertFalse(TapeRecorderItem.CLIENT_RECORDING);

        // The blank tape is gone by the time the recording reaches the server.
        give(6, SoundRecorder.TAPE.get());
        mc.useItem(InteractionHand.MAIN_HAND);
        play("minecraft:entity.zombie.ambient", SoundSource.RECORDS);
        mc.f_91074_.m_150109_().setItem(6, ItemStack.f_41583_);
        mc.releaseUsingItem();
        // One filled tape still results, and no blank remains.
        assertEquals(1, tapes(true).size());
        assertEquals(0, blankTapeCount());
    }

    @Test
    void hudShowsTheRecordingTimeWhileRecording() {
        give(0, SoundRecorder.TAPE_RECORDER.get());
        give(5, SoundRecorder.TAPE.get());
        assertTrue(mc.renderFrame(0, 0).fills.isEmpty());
        mc.useItem(InteractionHand.MAIN_HAND);
        tick(130);
        GuiGraphics frame = mc.renderFrame(0, 0);
        // 130 ticks is 6.5 seconds, shown as a whole 6s.
        assertEquals(List.of("REC", "6s / 10s"), frame.strings);
        // The 80-wide progress bar is 130/200 full.
        assertTrue(frame.fills.stream().anyMatch(f -> f[2] - f[0] == 52 && f[3] - f[1] == 4 && f[4] == 0xFFFFFFFF));
        mc.releaseUsingItem();
        // Once released, neither box nor bar is drawn.
        assertTrue(mc.renderFrame(0, 0).fills.isEmpty());
    }

    /**
     * Walks every slot of the client player's inventory; "blank" means TapeItem.isFilled returns
     * false.
     */
    private List<ItemStack> tapes(boolean filled) {
        Inventory inventory = mc.f_91074_.m_150109_();
        List<ItemStack> tapes = new ArrayList<>();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_41720_() == SoundRecorder.TAPE.get() && TapeItem.isFilled(stack) == filled) {
                tapes.add(stack);
            }
        }
        return tapes;
    }

    private int blankTapeCount() {
        // Sums stack counts, so a stack of two blanks counts as two.
        return tapes(false).stream().mapToInt(stack -> stack.count).sum();
    }
}
