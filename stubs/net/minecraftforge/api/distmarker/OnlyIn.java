// Stand-in for the Forge annotation of this name: marks what exists only on one side.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
