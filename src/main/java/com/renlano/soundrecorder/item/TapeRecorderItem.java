/*
 * Runs a short client-side recording session held in static fields. m_7203_ refuses to start
 * during the item's cooldown or when the inventory has no blank tape; otherwise it clears the
 * buffer, stamps the start time and raises the count, then captures the biome name and day number.
 * While CLIENT_RECORDING is set, logSound appends SoundId/Offset entries. The session ends either
 * in m_5929_ once MAX_RECORD_TICKS have elapsed or in m_5551_; both paths clear CLIENT_RECORDING,
 * call sendPacket and set a 60-tick cooldown. sendPacket sends the buffered entries, a generated
 * name and the count to the server, and STOP_HANDLED limits it to one send per session.
 */
package com.renlano.soundrecorder.item;

import com.renlano.soundrecorder.SoundRecorder;
import com.renlano.soundrecorder.network.ModNetwork;
import com.renlano.soundrecorder.network.PacketSyncTape;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class TapeRecorderItem extends Item {

    /**
     * m_5929_ stops once elapsed reaches this value, while logSound still accepts an entry at
     * exactly 200, so offsets run from 0 to 200.
     */
    public static final int MAX_RECORD_TICKS = 200; // 10 seconds max

    @OnlyIn(Dist.CLIENT)
    public static boolean CLIENT_RECORDING = false;

    @OnlyIn(Dist.CLIENT)
    public static long CLIENT_RECORD_START = 0;

    @OnlyIn(Dist.CLIENT)
    public static final ArrayList<CompoundTag> CLIENT_SOUND_BUFFER = new ArrayList<>();

    @OnlyIn(Dist.CLIENT)
    public static String CLIENT_BIOME_NAME = "";

    @OnlyIn(Dist.CLIENT)
    public static long CLIENT_RECORD_DAY = 1;

    /**
     * Only incremented here, at each session start; it numbers the tape name and is sent in the
     * packet.
     */
    @OnlyIn(Dist.CLIENT)
    private static int RECORDING_COUNT = 0;

    // Per-recording guard — prevents double-stop
    @OnlyIn(Dist.CLIENT)
    private static boolean STOP_HANDLED = false;

    public TapeRecorderItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {

        ItemStack stack = player.m_21120_(hand);

        // Blocks a new session while the 60-tick cooldown set after each stop is still running.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (level.m_5776_()) {

            // Find blank tape in inventory — recorder only works if you have one
            int tapeSlot = findBlankTapeSlot(player);
            if (tapeSlot == -1) {
                return InteractionResultHolder.m_19100_(stack);
            }

            // Start fresh recording state
            STOP_HANDLED = false;
            // Together with resetting STOP_HANDLED, this must run at each start; without the
            // reset, every sendPacket after the first would return early.
            CLIENT_SOUND_BUFFER.clear();
            CLIENT_RECORDING = true;
            CLIENT_RECORD_START = level.m_46467_();
            RECORDING_COUNT++;

            // Capture biome and day at start of record
            Holder<Biome> biomeHolder = level.m_204166_(player.m_20183_());
            CLIENT_BIOME_NAME = biomeHolder.m_203543_()
                    .map(k -> formatBiomeName(k.m_135782_().m_135815_()))
                    .orElse("Unknown");
            // Each 24000 of m_46468_ counts as one day, numbered from 1: 0 gives Day 1, 30000
            // gives Day 2.
            CLIENT_RECORD_DAY = (level.m_46468_() / 24000L) + 1L;
        }

        // m_6672_ runs on both sides, while the session fields above are set only in the m_5776_
        // branch.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
        if (!(entity instanceof Player player)) return;
        if (level.m_5776_() && CLIENT_RECORDING) {
            long elapsed = level.m_46467_() - CLIENT_RECORD_START;
            if (elapsed >= MAX_RECORD_TICKS) {
                // CLIENT_RECORDING is cleared before sending, so a later m_5551_ call fails its
                // CLIENT_RECORDING check and does not stop the session a second time.
                CLIENT_RECORDING = false;
                sendPacket();
                player.m_36335_().m_41524_(this, 60); // 3 seconds cooldown
                player.m_5810_();
            }
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {

        return stack;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {

        // The manual stop path; it matches the timed stop in m_5929_ but does not call m_5810_.
        if (entity instanceof Player player && level.m_5776_() && CLIENT_RECORDING) {
            CLIENT_RECORDING = false;
            sendPacket();
            player.m_36335_().m_41524_(this, 60);
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    @OnlyIn(Dist.CLIENT)
    private static void sendPacket() {
        if (STOP_HANDLED) return;
        STOP_HANDLED = true;

        // Play stop sound
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                    SoundEvents.f_12490_.m_203334_(), SoundSource.PLAYERS, 0.5f, 0.8f, false);
        }

        // Copying into a new list before clearing the shared buffer keeps the packet's entries
        // when the buffer is emptied; the last argument is true when nothing was logged.
        ListTag finalSounds = new ListTag();
        finalSounds.addAll(CLIENT_SOUND_BUFFER);
        CLIENT_SOUND_BUFFER.clear(); // reset immediately — next recording starts fresh

        // For example, the third session, started in a biome named "Plains" on day 2, gives
        // "Recording #3 - Plains - Day 2".
        String tapeName = "Recording #" + RECORDING_COUNT
                + " - " + CLIENT_BIOME_NAME
                + " - Day " + CLIENT_RECORD_DAY;

        ModNetwork.CHANNEL.sendToServer(new PacketSyncTape(finalSounds, tapeName, RECORDING_COUNT, finalSounds.isEmpty()));
    }

    @OnlyIn(Dist.CLIENT)
    public static void logSound(String soundId, long gameTime) {

        // Calls made outside a session, or more than MAX_RECORD_TICKS after its start, are dropped
        // rather than buffered.
        if (!CLIENT_RECORDING) return;

        long elapsed = gameTime - CLIENT_RECORD_START;

        if (elapsed > MAX_RECORD_TICKS) return;

        CompoundTag tag = new CompoundTag();
        tag.m_128359_("SoundId", soundId);
        tag.m_128356_("Offset", elapsed);
        CLIENT_SOUND_BUFFER.add(tag);
    }

    @OnlyIn(Dist.CLIENT)
    private int findBlankTapeSlot(Player player) {
        // Returns the first slot holding a TAPE whose tag lacks Filled; callers use only the -1
        // result, which means there is no blank tape.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() == SoundRecorder.TAPE.get()
                    && !TapeItem.isFilled(stack)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Turns a biome path such as "dark_forest" into "Dark Forest", skipping empty parts from
     * doubled underscores.
     */
    private String formatBiomeName(String raw) {
        String[] parts = raw.split("_");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0)))
                        .append(part.substring(1))
                        .append(" ");
            }
        }
        return sb.toString().trim();
    }
}
