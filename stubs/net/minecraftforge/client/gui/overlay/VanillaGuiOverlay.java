// Stand-in for the Forge enum of this name: the vanilla HUD overlays, drawn in this order.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    CROSSHAIR, HOTBAR;

    public VanillaGuiOverlay type() {
        return this;
    }
}
