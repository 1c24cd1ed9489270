// Stand-in for the Minecraft class of this name: 36 slots (the first nine the hotbar) and the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int OFFHAND_SLOT = 36;
    private final ItemStack[] slots = new ItemStack[37];
    public int selected;

    public Inventory() {
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    public int m_6643_() {
        return slots.length;
    }

    public ItemStack m_8020_(int slot) {
        return slots[slot];
    }

    /** Host: puts a stack in a slot. */
    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    /** Adds the stack to like stacks, then to empty slots; true when all of it went in. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < OFFHAND_SLOT && !stack.m_41619_(); i++) {
            ItemStack slot = slots[i];
            if (!slot.m_41619_() && slot.isSameItemSameTags(stack)) {
                int moved = Math.min(stack.count, slot.m_41720_().getMaxStackSize() - slot.count);
                slot.count += moved;
                stack.count -= moved;
            }
        }
        for (int i = 0; i < OFFHAND_SLOT && !stack.m_41619_(); i++) {
            if (slots[i].m_41619_()) {
                slots[i] = stack.copy();
                stack.count = 0;
            }
        }
        return stack.m_41619_();
    }
}
