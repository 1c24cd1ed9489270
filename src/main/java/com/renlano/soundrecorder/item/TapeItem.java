/*
 * Reads and displays the recording data stored in a tape stack's tag: a "Filled" flag, a "Sounds"
 * list whose entries carry an "Offset", an optional "SelectedSound" and an optional "TapeName".
 * Using a filled tape in the m_5776_ branch opens a TapeSelectionScreen for that stack, and the
 * tooltip summarises the sound count, duration and featured sound. The static getters let other
 * code read the same keys without null checks, returning fixed defaults ("Unnamed Tape", an empty
 * list, an empty string) when the tag or key is absent.
 */
package com.renlano.soundrecorder.item;

import com.renlano.soundrecorder.client.TapeSelectionScreen;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class TapeItem extends Item {

    public TapeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {

        ItemStack stack = player.m_21120_(hand);

        // Only a filled tape in the m_5776_ branch opens the screen; a blank tape, or the branch
        // where m_5776_ is false, falls through to the m_19098_ result.
        if (level.m_5776_() && isFilled(stack)) {
            openSelectionScreen(stack);
            return InteractionResultHolder.m_19090_(stack);
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * Marked for the client because it touches Minecraft and a screen class; m_7203_ calls it only
     * after the m_5776_ check.
     */
    @OnlyIn(Dist.CLIENT)
    private void openSelectionScreen(ItemStack stack) {
        Minecraft.m_91087_().m_91152_(new TapeSelectionScreen(stack));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {

        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128471_("Filled")) {
            // The 10 selects compound elements in NBT type numbering, matching the compound
            // entries that TapeRecorderItem.logSound builds.
            ListTag sounds = tag.m_128437_("Sounds", 10);
            tooltip.add(Component.m_237113_("§8Sounds captured: §7" + sounds.size()));
            if (!sounds.isEmpty()) {
                // Duration comes from the last entry's Offset, since logSound appends entries in
                // order of elapsed ticks; integer division by 20 truncates, e.g. Offset 190 shows
                // "9s" and Offset 19 shows "0s".
                CompoundTag lastSound = sounds.m_128728_(sounds.size() - 1);
                long durationTicks = lastSound.m_128454_("Offset");
                long durationSeconds = durationTicks / 20;
                tooltip.add(Component.m_237113_("§8Duration: §7" + durationSeconds + "s"));
            }
            if (tag.m_128441_("SelectedSound")) {
                String selected = tag.m_128461_("SelectedSound");
                String name = formatSoundName(selected);
                tooltip.add(Component.m_237113_("§8Featured: §a" + name));
            } else {
                tooltip.add(Component.m_237113_("§eRight click to select a featured sound."));
            }
            tooltip.add(Component.m_237113_("§8Insert into a Speaker to play back."));
        } else {
            tooltip.add(Component.m_237113_("§7Blank tape. Use a Tape Recorder to record."));
        }
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Tied to isFilled, so this returns true only for tapes whose tag has Filled set.
        return isFilled(stack);
    }

    @Override
    public boolean m_41465_() {
        return false;
    }

    public static boolean isFilled(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_("Filled");
    }

    public static String getTapeName(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("TapeName")) {
            return tag.m_128461_("TapeName");
        }
        return "Unnamed Tape";
    }

    public static ListTag getSounds(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            return tag.m_128437_("Sounds", 10);
        }
        // A fresh empty list instead of null, so callers can iterate without checking for a
        // missing tag.
        return new ListTag();
    }

    public static String getSelectedSound(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("SelectedSound")) {
            return tag.m_128461_("SelectedSound");
        }
        return "";
    }

    /**
     * Strips the two namespaces, splits on dots and underscores and capitalises each part, e.g.
     * "minecraft:entity.cow.ambient" gives "Entity Cow Ambient"; empty parts from doubled
     * separators are skipped.
     */
    private String formatSoundName(String soundId) {
        String cleaned = soundId.replace("minecraft:", "")
                .replace("soundrecorder:", "");
        String[] parts = cleaned.split("[._]");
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
