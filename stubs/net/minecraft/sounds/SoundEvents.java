// Stand-in for the Minecraft class of this name: vanilla sounds.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder<SoundEvent> f_12490_ =
            new Holder<>(null, SoundEvent.m_262824_(new ResourceLocation("minecraft", "ui.button.click")));
}
