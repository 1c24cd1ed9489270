/*
 * Exercises the speaker block on the server. placeSpeaker sets the server player's yaw and places
 * the block at POS, and useSpeaker right-clicks it and returns the last chat message, which is how
 * each outcome is checked. A filled tape in slot 0 is taken in by one click. Later clicks play its
 * selected sound at the block's centre, and a sneaking click ejects it with its tag and name
 * intact. Other tests cover facing and shape, refusal messages, dropping the tape when broken, and
 * keeping it across a save and reload in a separate class loader.
 */
package com.renlano.soundrecorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renlano.soundrecorder.block.SpeakerBlock;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

class SpeakerTest extends GameTest {
    /**
     * Every placement uses this position; its centre, (2.5, 64.5, 3.5), is where playback sounds.
     */
    private static final BlockPos POS = new BlockPos(2, 64, 3);

    @Test
    void speakerTakesPlaysAndEjectsATape() {
        placeSpeaker(0);
        BlockState state = mc.serverLevel.getBlockState(POS);
        // Yaw 0 places it facing NORTH, with no tape inside.
        assertEquals(Direction.NORTH, state.m_61143_(SpeakerBlock.FACING));
        assertFalse(state.m_61143_(SpeakerBlock.HAS_TAPE));

        ItemStack held = giveFilledTape(0, "minecraft:entity.cow.ambient", "soundrecorder:echo_ping");
        held.m_41783_().m_128359_("SelectedSound", "soundrecorder:echo_ping");
        held.m_41714_(net.minecraft.network.chat.Component.m_237113_("§fTest Tape"));
        // Held for comparison with the ejected tape's tag.
        CompoundTag data = held.m_41783_().m_6426_();
        assertEquals("§aTape inserted: §fTest Tape", useSpeaker());
        // The speaker takes the whole held stack.
        assertTrue(held.m_41619_());
        assertTrue(mc.serverLevel.getBlockState(POS).m_61143_(SpeakerBlock.HAS_TAPE));

        // With a tape inside, an empty-hand click plays the SelectedSound under the RECORDS
        // source.
        assertEquals("§6▶ Playing: §fTest Tape", useSpeaker());
        SoundInstance sound = SOUNDS.get(SOUNDS.size() - 1);
        assertEquals(List.of("soundrecorder:echo_ping", "RECORDS", "2.5,64.5,3.5"),
                List.of(sound.m_7904_().toString(), sound.m_8070_().name(), sound.x() + "," + sound.y() + "," + sound.z()));

        mc.serverPlayer.sneaking = true;
        assertEquals("§eTape ejected.", useSpeaker());
        ItemStack ejected = mc.serverPlayer.m_150109_().m_8020_(0);
        // The tag, with its SelectedSound, comes back as it was before insertion.
        assertEquals(data, ejected.m_41783_());
        assertEquals("§fTest Tape", ejected.getHoverName().getString());
        assertFalse(mc.serverLevel.getBlockState(POS).m_61143_(SpeakerBlock.HAS_TAPE));
    }

    @Test
    void placementFacesThePlayerAndTheShapeFollowsFacing() {
        Block block = SoundRecorder.SPEAKER_BLOCK.get();
        // Yaw 90 gives EAST and a box 10 wide on x and 6 on z; yaw 180 gives SOUTH with the x and
        // z extents swapped.
        placeSpeaker(90);
        BlockState east = mc.serverLevel.getBlockState(POS);
        assertEquals(Direction.EAST, east.m_61143_(SpeakerBlock.FACING));
        assertEquals(Block.m_49796_(3, 0, 5, 13, 2, 11), block.m_5940_(east, mc.serverLevel, POS, null));
        placeSpeaker(180);
        BlockState south = mc.serverLevel.getBlockState(POS);
        assertEquals(Direction.SOUTH, south.m_61143_(SpeakerBlock.FACING));
        assertEquals(Block.m_49796_(5, 0, 3, 11, 2, 13), block.m_5940_(south, mc.serverLevel, POS, null));
    }

    @Test
    void speakerRefusesBlankTapesAndNeedsAFeaturedSound() {
        placeSpeaker(0);
        // With no tape inside and no filled tape in hand, a click gives the insert hint.
        assertEquals("§7Insert a filled tape to play sounds.", useSpeaker());
        ItemStack blank = give(0, SoundRecorder.TAPE.get());
        assertEquals("§cThis tape is blank, nothing to play.", useSpeaker());
        // A blank tape is refused and stays in hand.
        assertEquals(1, blank.count);

        giveFilledTape(0, "minecraft:entity.cow.ambient");
        // Inserts a tape with no SelectedSound, so the next empty-hand click cannot play.
        useSpeaker();
        assertEquals("§eNo sound selected! Right click the tape to pick one first.", useSpeaker());
        give(0, SoundRecorder.TAPE_RECORDER.get());
        // Holding a non-tape item while a tape is inside gives the usage hint instead of playing.
        assertEquals("§7Right click with empty hand to play. §8Sneak + right click to eject.", useSpeaker());
        mc.serverPlayer.sneaking = true;
        // Ejects so the next tape can go in.
        useSpeaker();
        mc.serverPlayer.sneaking = false;

        // A filled tape whose Sounds list is empty.
        giveFilledTape(0);
        useSpeaker();
        assertEquals("§eThis tape has no sounds.", useSpeaker());
        // With the speaker's stored tape data cleared, a click reports a read error.
        SpeakerBlock.clearTapeData(mc.serverLevel, POS);
        assertEquals("§cError reading tape.", useSpeaker());
        // None of these clicks played anything.
        assertTrue(SOUNDS.isEmpty());
    }

    @Test
    void breakingASpeakerDropsTheTapeItHolds() {
        placeSpeaker(0);
        // Breaking an empty speaker drops nothing.
        mc.serverLevel.m_7731_(POS, null, 3);
        assertTrue(mc.serverLevel.drops.isEmpty());

        placeSpeaker(0);
        giveFilledTape(0, "minecraft:entity.cow.ambient");
        useSpeaker();
        mc.serverLevel.m_7731_(POS, null, 3);
        assertEquals(1, mc.serverLevel.drops.size());
        // Breaking one that holds a tape drops exactly that tape, still filled.
        assertEquals("Test Tape", mc.serverLevel.drops.get(0).m_41783_().m_128461_("TapeName"));
        assertTrue(mc.serverLevel.drops.get(0).m_41783_().m_128471_("Filled"));
    }

    @Test
    void theTapeStaysInTheSpeakerOverARestart() throws Exception {
        placeSpeaker(0);
        giveFilledTape(0, "minecraft:entity.cow.ambient");
        useSpeaker();
        // Saving writes to mc.serverLevel.folder, which the restarted game boots from.
        mc.serverLevel.save();
        // A restart: the game and the mod start afresh, in a class loader of their own, on the saved world.
        String[] classpath = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[classpath.length];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = Path.of(classpath[i]).toUri().toURL();
        }
        // With the platform class loader as parent, application classes are not shared, so
        // SpeakerTest, the mod and the game load again from the URLs with fresh statics.
        try (URLClassLoader restarted = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
            // Reflection is used because the class from the new loader is a different class from
            // this one.
            Method eject = restarted.loadClass(SpeakerTest.class.getName()).getDeclaredMethod("ejectAfterRestart", Path.class);
            eject.setAccessible(true);
            // The folder passes across as java.nio.file.Path, a platform class both loaders share.
            assertEquals(List.of("§eTape ejected.", "Test Tape"), eject.invoke(null, mc.serverLevel.folder));
        }
    }

    /**
     * Runs inside the restarted loader: loads the mod, boots on the saved world and ejects with a
     * sneaking click. It returns plain strings so the result compares across loaders.
     */
    static List<String> ejectAfterRestart(Path world) throws Exception {
        ModLoader.load(Dist.CLIENT);
        SpeakerTest test = new SpeakerTest();
        test.mc = Minecraft.boot(world);
        test.mc.serverPlayer.sneaking = true;
        String message = test.useSpeaker();
        return List.of(message, test.mc.serverPlayer.m_150109_().m_8020_(0).m_41783_().m_128461_("TapeName"));
    }

    private void placeSpeaker(float yaw) {
        // The placed speaker's facing comes from this yaw.
        mc.serverPlayer.yRot = yaw;
        ((BlockItem) give(0, SoundRecorder.SPEAKER_ITEM.get()).m_41720_()).place(mc.serverPlayer, POS);
    }

    /** A right click on the speaker, on the server; returns the message it shows. */
    private String useSpeaker() {
        // State is read afresh each time since inserting or ejecting changes HAS_TAPE.
        BlockState state = mc.serverLevel.getBlockState(POS);
        state.getBlock().m_6227_(state, mc.serverLevel, POS, mc.serverPlayer, InteractionHand.MAIN_HAND, null);
        // Takes the last message, so a click that sent none would return the one before.
        return mc.serverPlayer.messages.get(mc.serverPlayer.messages.size() - 1).getString();
    }
}
