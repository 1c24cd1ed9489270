// Stand-in for the Minecraft class of this name: the font that text is drawn with.
package net.minecraft.client.gui;

public class Font {
}
