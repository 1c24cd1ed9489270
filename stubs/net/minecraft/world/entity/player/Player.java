// Stand-in for the Minecraft class of this name: a player, with an inventory, cooldowns and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory;
    private final ItemCooldowns cooldowns = new ItemCooldowns(this);
    public boolean sneaking;
    /** Host: the messages shown to this player. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level, Inventory inventory) {
        super(level);
        this.inventory = inventory;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.m_8020_(inventory.selected);
    }

    @Override
    public ItemStack m_21206_() {
        return inventory.m_8020_(Inventory.OFFHAND_SLOT);
    }

    public boolean m_6144_() {
        return sneaking;
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    /** Drops the stack into the level. */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        level.drops.add(stack);
    }
}
