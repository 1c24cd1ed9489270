package com.renlano.soundrecorder;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** The mod loaded once on the client (each test class runs in its own JVM), and a new game for each test. */
abstract class GameTest {
    /** What the client heard. */
    static final List<SoundInstance> SOUNDS = new ArrayList<>();
    Minecraft mc;

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.load(Dist.CLIENT);
        MinecraftForge.EVENT_BUS.addListener((PlaySoundEvent event) -> SOUNDS.add(event.getSound()));
    }

    @BeforeEach
    void bootGame() {
        mc = Minecraft.boot();
        SOUNDS.clear();
    }

    /** The mod keeps its recording and scan state in statics: let go of whatever is in use. */
    @AfterEach
    void letGo() {
        mc.releaseUsingItem();
    }

    ItemStack give(int slot, Item item) {
        ItemStack stack = new ItemStack(item);
        mc.f_91074_.m_150109_().setItem(slot, stack);
        return stack;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            mc.tick();
        }
    }

    void play(String id, SoundSource source) {
        mc.f_91073_.m_7785_(0, 0, 0, SoundEvent.m_262824_(ResourceLocation.m_135820_(id)), source, 1, 1, false);
    }

    List<String> heard() {
        return SOUNDS.stream().map(sound -> sound.m_7904_().toString()).toList();
    }

    /** A tape as the server fills it, holding the sounds one second apart. */
    ItemStack giveFilledTape(int slot, String... soundIds) {
        ItemStack tape = give(slot, SoundRecorder.TAPE.get());
        CompoundTag tag = tape.m_41784_();
        ListTag sounds = new ListTag();
        for (int i = 0; i < soundIds.length; i++) {
            CompoundTag sound = new CompoundTag();
            sound.m_128359_("SoundId", soundIds[i]);
            sound.m_128356_("Offset", 20L * i);
            sounds.add(sound);
        }
        tag.m_128365_("Sounds", sounds);
        tag.m_128379_("Filled", true);
        tag.m_128359_("TapeName", "Test Tape");
        tag.m_128405_("TapeId", 7);
        return tape;
    }
}
