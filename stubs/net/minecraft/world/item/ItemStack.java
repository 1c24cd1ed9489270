// Stand-in for the Minecraft class of this name: a count of an item, with its tag and custom name.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    public int count;
    private CompoundTag tag;
    private Component hoverName;

    public ItemStack(ItemLike item) {
        this.item = item == null ? null : item.m_5456_();
        this.count = 1;
    }

    /** The item, or null for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? null : item;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public ItemStack m_41714_(Component name) {
        hoverName = name;
        return this;
    }

    /** Host: the custom name, or null. */
    public Component getHoverName() {
        return hoverName;
    }

    /** Host: a copy with its own tag. */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        copy.tag = tag == null ? null : tag.m_6426_();
        copy.hoverName = hoverName;
        return copy;
    }

    /** Host: whether the two stack together. */
    public boolean isSameItemSameTags(ItemStack other) {
        return item == other.item && Objects.equals(tag, other.tag) && Objects.equals(String.valueOf(hoverName), String.valueOf(other.hoverName));
    }
}
