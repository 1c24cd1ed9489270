// Stand-in for the Minecraft class of this name: a creative tab, its icon and the items it lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class CreativeModeTab {
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    public final List<ResourceKey<CreativeModeTab>> tabsBefore;
    /** Host: what the tab lists, once built. */
    public final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Builder builder) {
        this.icon = builder.icon;
        this.generator = builder.generator;
        this.tabsBefore = builder.tabsBefore;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Host. */
    public ItemStack getIconItem() {
        // This calls the supplier every time; Minecraft calls it once and keeps the stack it first
        // gets.
        return icon.get();
    }

    /** Host: fills the tab from its own generator, then from the mods through the mod bus. */
    public void buildContents(ResourceKey<CreativeModeTab> key, IEventBus modBus) {
        displayItems.clear();
        generator.accept(new ItemDisplayParameters(false), item -> displayItems.add(new ItemStack(item)));
        modBus.post(new BuildCreativeModeTabContentsEvent(key, this));
    }

    public interface Output {
        void m_246326_(ItemLike item);
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public static class Builder {
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        /**
         * If no generator is given, the tab here just lists nothing; in Minecraft, building the
         * contents of a tab that got no generator throws.
         */
        private DisplayItemsGenerator generator = (parameters, output) -> { };
        private final List<ResourceKey<CreativeModeTab>> tabsBefore = new ArrayList<>();

        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
            tabsBefore.addAll(List.of(tabs));
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }
}
