// Stand-in for the Minecraft class of this name: the four horizontal directions.
package net.minecraft.core;

public enum Direction {
    NORTH, SOUTH, WEST, EAST;

    public Direction m_122424_() {
        return switch (this) {
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** Host: the direction a yaw faces; yaw 0 faces south, 90 west, 180 north, 270 east. */
    public static Direction fromYRot(double yaw) {
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4)];
    }
}
