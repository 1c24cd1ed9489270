// Stand-in for the Minecraft class of this name: records what a frame draws, so it can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    /** Each fill as {x1, y1, x2, y2, color}. */
    public final List<int[]> fills = new ArrayList<>();
    public final List<String> strings = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[]{x1, y1, x2, y2, color});
    }

    public void m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(text);
    }
}
