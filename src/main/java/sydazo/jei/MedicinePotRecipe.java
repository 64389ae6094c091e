/*
 * Pairs a herb stack with the pill stack it yields, holding both references as passed, without
 * copying, for the medicine pot JEI category.
 */
package sydazo.jei;

import net.minecraft.world.item.ItemStack;

public class MedicinePotRecipe {
    private final ItemStack herb;
    private final ItemStack pillOutput;

    public MedicinePotRecipe(ItemStack herb, ItemStack pillOutput) {
        this.herb = herb;
        this.pillOutput = pillOutput;
    }

    public ItemStack getHerb() {
        return herb;
    }

    public ItemStack getPillOutput() {
        return pillOutput;
    }
}
