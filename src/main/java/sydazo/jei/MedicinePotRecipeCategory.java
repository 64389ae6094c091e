/*
 * Shows each medicine pot recipe in JEI as one herb input and one pill output over a 118 by 58
 * crop of the medicine pot water screen texture. RECIPE_TYPE is the key MedicinePotJEIPlugin uses
 * for both its recipes and the catalyst.
 */
package sydazo.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import sydazo.init.TraditionalCraftModBlocks;

public class MedicinePotRecipeCategory implements IRecipeCategory<MedicinePotRecipe> {
    public static final RecipeType<MedicinePotRecipe> RECIPE_TYPE = RecipeType.create("sydazo", "medicine_pot", MedicinePotRecipe.class);
    private static final ResourceLocation TEXTURE = new ResourceLocation("sydazo", "textures/screens/medicine_pot_water_gui.png");
    private final IDrawable background;
    private final IDrawable icon;

    public MedicinePotRecipeCategory(IGuiHelper guiHelper) {
        // The crop starts at the texture's top-left corner and is the same size as the censer
        // category's background.
        this.background = guiHelper.createDrawable(TEXTURE, 0, 0, 118, 58);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(TraditionalCraftModBlocks.MEDICINE_POT.get()));
    }

    @Override
    public RecipeType<MedicinePotRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.sydazo.medicine_pot");
    }

    @Override
    public IDrawable getBackground() {
        return this.background;
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MedicinePotRecipe recipe, IFocusGroup focuses) {
        // Both slots sit on the same row, 16 pixels down, with input at x 16 and output at x 80,
        // relative to the top-left of the background crop.
        builder.addSlot(RecipeIngredientRole.INPUT, 16, 16).addItemStack(recipe.getHerb());
        builder.addSlot(RecipeIngredientRole.OUTPUT, 80, 16).addItemStack(recipe.getPillOutput());
    }
}
