/*
 * Boots the game, loads the mod for the client side, then prints one line each for the item, block
 * and sound event registries. It then prints one line per creative tab, giving the tab's icon and
 * its display items. A last line gives the network channel's name, its protocol and its message
 * classes in registration order. ids and itemId turn registry keys into comma-joined text for
 * these lines.
 */
package com.renlano.soundrecorder.example;

import com.renlano.soundrecorder.network.ModNetwork;

import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Does Forge's part and no more: boots the stand-in client and integrated server (stubs/), loads the mod
 * as FML does, and prints what it registered.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft.boot();
        ModLoader.load(Dist.CLIENT);
        System.out.println("Items: " + ids(ForgeRegistries.ITEMS));
        System.out.println("Blocks: " + ids(ForgeRegistries.BLOCKS));
        System.out.println("Sound events: " + ids(ForgeRegistries.SOUND_EVENTS));
        // Each tab prints its id, the registry key of what m_41720_ returns for the icon stack,
        // and its display stacks in list order.
        ForgeRegistries.CREATIVE_MODE_TABS.entries().forEach((id, tab) -> System.out.println("Creative tab " + id
                + " (icon " + ForgeRegistries.ITEMS.getKey(tab.getIconItem().m_41720_()) + "): "
                + tab.displayItems.stream().map(Main::itemId).collect(Collectors.joining(", "))));
        System.out.println("Channel " + ModNetwork.CHANNEL.getName() + " (protocol " + ModNetwork.CHANNEL.getProtocolVersion()
                + "): " + ModNetwork.CHANNEL.messageTypes().stream().map(Class::getSimpleName).collect(Collectors.joining(", ")));
    }

    /**
     * Keys come out in the order entries() yields them; an empty registry gives an empty string.
     */
    private static String ids(ForgeRegistry<?> registry) {
        return registry.entries().keySet().stream().map(String::valueOf).collect(Collectors.joining(", "));
    }

    /**
     * String.valueOf turns a key lookup that yields null into the text "null" rather than
     * throwing.
     */
    private static String itemId(ItemStack stack) {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }
}
