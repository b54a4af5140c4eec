// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** A tab of the creative inventory: a title, an icon and the items its generator lists. */
public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();

    /** Made by {@link Builder#build()}. */
    protected CreativeModeTab(Builder builder) {
        this.displayName = builder.title;
        this.iconGenerator = builder.icon;
        this.displayItemsGenerator = builder.displayItems;
    }

    /** Starts building a tab. */
    public static Builder builder() {
        return new Builder();
    }

    /** The tab's title. */
    public Component getDisplayName() {
        return displayName;
    }

    /** Runs the generator again and keeps its items, in the order it listed them. */
    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        displayItemsGenerator.accept(parameters, items::add);
        displayItems = Collections.unmodifiableList(items);
    }

    /** Builds the items afresh and returns them. */
    public List<ItemStack> buildDisplayItems() {
        buildContents(new ItemDisplayParameters(false));
        return displayItems;
    }

    /** What the tab is built for; the stand-in only knows the operator flag. */
    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    /** Receives the tab's items. */
    @FunctionalInterface
    public interface Output {
        /** Adds a stack. */
        void accept(ItemStack stack);

        /** Adds one of the item. */
        default void accept(Item item) {
            accept(new ItemStack(item));
        }
    }

    /** Lists a tab's items. */
    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** Adds the items to output. */
        void accept(ItemDisplayParameters parameters, Output output);
    }

    /** Settings for a new tab. */
    public static class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItems = (parameters, output) -> {
        };

        /** Use {@link CreativeModeTab#builder()}. */
        protected Builder() {
        }

        /** Sets the title. */
        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        /** Sets the icon, made when asked for. */
        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        /** Sets the item generator. */
        public Builder displayItems(DisplayItemsGenerator displayItems) {
            this.displayItems = displayItems;
            return this;
        }

        /** Makes the tab. */
        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
