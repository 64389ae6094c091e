// Stand-in for Minecraft's CreativeModeTab: a titled tab whose contents come from its display generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final DisplayItemsGenerator generator;

	CreativeModeTab(DisplayItemsGenerator generator) { this.generator = generator; }

	public static Builder builder() {
		return new Builder();
	}

	public List<ItemStack> m_261235_() {
		List<ItemStack> items = new ArrayList<>();
		// Reruns the generator with null parameters on every call, while vanilla returns the list
		// filled by its last contents build.
		generator.m_257865_(null, stack -> items.add(stack));
		return items;
	}

	public interface Output {
		void m_246342_(ItemStack stack);

		default void m_246326_(ItemLike item) {
			m_246342_(new ItemStack(item));
		}
	}

	public interface DisplayItemsGenerator {
		void m_257865_(ItemDisplayParameters parameters, Output output);
	}

	public record ItemDisplayParameters() {
	}

	public static class Builder {
		private DisplayItemsGenerator generator = (p, o) -> {};

		/**
		 * Title and icon are dropped here.
		 */
		public Builder m_257941_(Component c) { return this; }
		public Builder m_257737_(Supplier<ItemStack> s) { return this; }
		public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
		public CreativeModeTab m_257652_() { return new CreativeModeTab(generator); }
	}
}
