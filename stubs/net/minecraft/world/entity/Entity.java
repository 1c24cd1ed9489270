// Stand-in for the Minecraft class of this name: something in a level, with a position and a yaw.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    protected final Level level;
    public double x;
    public double y;
    public double z;
    public float yRot;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Computed in double, then cast; Minecraft's Entity squares float differences, so the last
     * bits can differ.
     */
    public float m_20270_(Entity other) {
        double dx = other.x - x;
        double dy = other.y - y;
        double dz = other.z - z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
