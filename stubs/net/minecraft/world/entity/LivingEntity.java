// Stand-in for the Minecraft class of this name: an entity with hands that can hold an item in use.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;

    protected LivingEntity(Level level) {
        super(level);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public ItemStack m_21205_() {
        return ItemStack.f_41583_;
    }

    public ItemStack m_21206_() {
        return ItemStack.f_41583_;
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && useItem.m_41619_()) {
            useItem = stack;
            useItemRemaining = stack.m_41720_().m_8105_(stack);
        }
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** Host: one tick of the item in use, given the ticks that remain; at none left its use finishes. */
    public void tick() {
        ItemStack stack = useItem;
        if (stack.m_41619_()) {
            return;
        }
        stack.m_41720_().m_5929_(level, this, stack, useItemRemaining);
        if (useItem == stack && --useItemRemaining <= 0) {
            stack.m_41720_().m_5922_(stack, level, this);
            m_5810_();
        }
    }

    /** Host: the item in use is let go. */
    public void releaseUsingItem() {
        if (!useItem.m_41619_()) {
            useItem.m_41720_().m_5551_(useItem, level, this, useItemRemaining);
        }
        m_5810_();
    }
}
