/*
 * Declares the mod's items, the speaker block, a custom sound and a creative tab, and attaches
 * them all to the mod event bus when the mod is constructed. Each deferred register only holds
 * suppliers, so no RegistryObject here can be resolved with get() until its register has been
 * attached in the constructor and registration has fired. Both the mod's own tab and one vanilla
 * tab list the items. Common setup then registers the network channel and logs a line.
 */
package com.renlano.soundrecorder;

import com.mojang.logging.LogUtils;
import com.renlano.soundrecorder.block.SpeakerBlock;
import com.renlano.soundrecorder.item.EchoLocatorItem;
import com.renlano.soundrecorder.item.TapeItem;
import com.renlano.soundrecorder.item.TapeRecorderItem;
import com.renlano.soundrecorder.network.ModNetwork;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * The id passed here must equal MODID, which is also the namespace of every ResourceLocation and
 * registry name built below.
 */
@Mod(SoundRecorder.MODID)
public class SoundRecorder {
    public static final String MODID = "soundrecorder";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each DeferredRegister collects entries under the MODID namespace; nothing is created until
     * register(modEventBus) is called on it in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
    
    // Custom sound for echo locator
    public static final RegistryObject<SoundEvent> ECHO_PING = SOUND_EVENTS.register("echo_ping",
            () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "echo_ping")));
    
    // Creative mode tab for sound recorder items
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);
    
    public static final RegistryObject<Item> ECHO_LOCATOR = ITEMS.register("echo_locator",
            () -> new EchoLocatorItem(new Item.Properties().m_41487_(1)));

    // Tape Recorder - records sounds
    public static final RegistryObject<Item> TAPE_RECORDER = ITEMS.register("tape_recorder",
            () -> new TapeRecorderItem(new Item.Properties().m_41487_(1)));
    
    // Tape item - stores recorded sounds
    public static final RegistryObject<Item> TAPE = ITEMS.register("tape",
            () -> new TapeItem(new Item.Properties().m_41487_(16)));
    
    // Speaker - plays back recorded tapes
    public static final RegistryObject<Block> SPEAKER_BLOCK = BLOCKS.register("speaker",
            () -> new SpeakerBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5f).m_60918_(SoundType.f_56736_).m_60955_()));
    
    /**
     * The supplier calls SPEAKER_BLOCK.get(), which works because Forge fills the block registry
     * before the item registry; resolving it any earlier would throw.
     */
    public static final RegistryObject<Item> SPEAKER_ITEM = ITEMS.register("speaker",
            () -> new BlockItem(SPEAKER_BLOCK.get(), new Item.Properties()));
    
    /**
     * The icon is a fresh tape recorder stack, and the display lambda adds four entries in the
     * listed order, echo locator included; withTabsBefore places this tab after the named vanilla
     * tab.
     */
    public static final RegistryObject<CreativeModeTab> SOUND_RECORDER_TAB = CREATIVE_MODE_TABS.register("sound_recorder_tab", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256797_)
            .m_257737_(() -> TAPE_RECORDER.get().m_7968_())
            .m_257501_((parameters, output) -> {
                output.m_246326_(TAPE_RECORDER.get());
                output.m_246326_(ECHO_LOCATOR.get());
                output.m_246326_(TAPE.get());
                output.m_246326_(SPEAKER_ITEM.get());
            })
            .m_257652_());

    /**
     * Every deferred register must be attached here, during construction, or its entries never
     * reach the game registries.
     */
    public SoundRecorder(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        modEventBus.addListener(this::commonSetup);
        ITEMS.register(modEventBus);
        BLOCKS.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        MinecraftForge.EVENT_BUS.register(this);
        
        // Adding this listener after the registers is fine, since the tab-contents event fires
        // later in loading.
        modEventBus.addListener(this::addCreative);
    }

    /**
     * Runs on both the client and a dedicated server after registries are filled, so the network
     * channel exists on both sides.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        ModNetwork.register();
        LOGGER.info("SoundRecorder mod loaded successfully!");
    }
    
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // The tab key is compared by reference; only that one vanilla tab also gets the tape
        // recorder, tape and speaker, while the echo locator appears only in the mod's own tab.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_(TAPE_RECORDER.get());
            event.m_246326_(TAPE.get());
            event.m_246326_(SPEAKER_ITEM.get());
        }
    }
}
