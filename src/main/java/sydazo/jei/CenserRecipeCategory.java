/*
 * Lays out a censer recipe for JEI over a 118 by 58 region of the censer screen texture. Up to
 * five input slots sit on the left, placed by index from INPUT_SLOTS, and one output slot at 96,
 * 21 shows the recipe result. RECIPE_TYPE is the shared key the plugin uses for both recipes and
 * the catalyst.
 */
package sydazo.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import sydazo.init.TraditionalCraftModBlocks;
import sydazo.recipe.CenserRecipe;

public class CenserRecipeCategory implements IRecipeCategory<CenserRecipe> {
    public static final RecipeType<CenserRecipe> RECIPE_TYPE = 
        RecipeType.create("sydazo", "censer", CenserRecipe.class);
    
    private static final ResourceLocation TEXTURE = 
        new ResourceLocation("sydazo", "textures/screens/censer_gui.png");
    
    private final IDrawable background;
    private final IDrawable icon;
    
    // GUI 布局：
    // 左侧 5 个输入槽（纹理上是 6,2 / 6,21 / 6,40 / 25,11 / 25,31）
    // 右侧 1 个输出槽（纹理上是 96,21）
    private static final int[][] INPUT_SLOTS = {
        {6, 2},   // 上左
        {6, 21},  // 中左
        {6, 40},  // 下左
        {25, 11}, // 上右内
        {25, 31}  // 下右内
    };
    
    // 输出槽位置（在纹理上）
    private static final int OUTPUT_X = 96;
    private static final int OUTPUT_Y = 21;
    
    public CenserRecipeCategory(IGuiHelper guiHelper) {
        // The drawable covers texture pixels 0 to 118 across and 0 to 58 down, so the slot
        // coordinates here are relative to that top-left corner.
        this.background = guiHelper.createDrawable(TEXTURE, 0, 0, 118, 58);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(TraditionalCraftModBlocks.CENSER.get()));
    }
    
    @Override
    public RecipeType<CenserRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }
    
    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.sydazo.censer");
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
    public void setRecipe(IRecipeLayoutBuilder builder, CenserRecipe recipe, IFocusGroup focuses) {
        // 设置输入槽位
        NonNullList<Ingredient> ingredients = recipe.m_7527_();
        
        // Slot position follows ingredient index, and the loop stops at whichever is shorter, so
        // ingredients past the fifth are not shown. An empty ingredient leaves its slot out while
        // later ones keep their own positions. Example: ingredients A, empty, B give A at 6,2 and
        // B at 6,40, with nothing at 6,21.
        for (int i = 0; i < INPUT_SLOTS.length && i < ingredients.size(); i++) {
            Ingredient ingredient = ingredients.get(i);
            if (ingredient != null && !ingredient.m_43947_()) {
                builder.addSlot(RecipeIngredientRole.INPUT, INPUT_SLOTS[i][0], INPUT_SLOTS[i][1])
                    .addIngredients(ingredient);
            }
        }
        
        // 设置输出槽位
        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, OUTPUT_Y)
            .addItemStack(recipe.getResult());
    }
}
