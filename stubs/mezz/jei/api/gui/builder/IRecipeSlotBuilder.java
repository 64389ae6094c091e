// Stand-in for JEI's IRecipeSlotBuilder: fills one recipe slot with stacks.
package mezz.jei.api.gui.builder;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IRecipeSlotBuilder {
	IRecipeSlotBuilder addItemStack(ItemStack stack);

	IRecipeSlotBuilder addIngredients(Ingredient ingredient);
}
