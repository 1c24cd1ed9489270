// Stand-in for the Minecraft class of this name: a block's settings.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        public float strength;
        public SoundType soundType;
        public boolean occludes = true;

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * This keeps a single value; Minecraft sets both hardness and blast resistance from it.
         */
        public Properties m_60978_(float strength) {
            this.strength = strength;
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_60955_() {
            this.occludes = false;
            return this;
        }
    }
}
