// Stand-in for the Minecraft class of this name: the vanilla creative tabs that the mod names.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> f_256797_ = key("combat");

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("minecraft", name));
    }

    /** Host: registers the vanilla tabs, before any mod's. */
    public static void bootstrap() {
        for (ResourceKey<CreativeModeTab> key : List.of(f_256869_, f_256797_)) {
            ForgeRegistries.CREATIVE_MODE_TABS.register(key.m_135782_(), CreativeModeTab.builder().m_257652_());
        }
    }
}
