// Stand-in for the Minecraft class of this name: a player's item cooldowns, counted in game ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.player.Player;

public class ItemCooldowns {
    private final Map<Item, Long> endTicks = new HashMap<>();
    private final Player player;

    public ItemCooldowns(Player player) {
        this.player = player;
    }

    public boolean m_41519_(Item item) {
        Long end = endTicks.get(item);
        return end != null && player.m_9236_().m_46467_() < end;
    }

    public void m_41524_(Item item, int ticks) {
        endTicks.put(item, player.m_9236_().m_46467_() + ticks);
    }
}
