/*
 * Feeds censer recipes to JEI. It registers the censer category and copies every recipe of the
 * mod's censer recipe type from the currently loaded client level into that category. It also
 * marks the censer block item as the station for those recipes.
 */
package sydazo.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;

import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModRecipeTypes;
import sydazo.recipe.CenserRecipe;

@JeiPlugin
public class CenserJEIPlugin implements IModPlugin {
    
    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("sydazo", "censer");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(
            new CenserRecipeCategory(registration.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Stays empty when no client level is loaded at registration time, in which case JEI gets
        // a censer category with no recipes.
        List<CenserRecipe> recipes = new ArrayList<>();
        
        // 从 Minecraft 的配方管理器获取香炉配方
        if (Minecraft.m_91087_().f_91073_ != null) {
            RecipeManager recipeManager = 
                Minecraft.m_91087_().f_91073_.m_7465_();
            
            // 获取所有 CenserRecipes (只查找 CENSER_TYPE)
            List<CenserRecipe> allRecipes = recipeManager.m_44013_(
                TraditionalCraftModRecipeTypes.CENSER_TYPE.get()
            );
            
            // 添加所有配方
            for (CenserRecipe recipe : allRecipes) {
                // Recipes are added one by one in the order the recipe manager returns them.
                recipes.add(recipe);
            }
        }
        
        // 注册所有配方
        registration.addRecipes(CenserRecipeCategory.RECIPE_TYPE, recipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Uses the same RECIPE_TYPE as the category, which is what links this catalyst to the
        // registered recipes.
        registration.addRecipeCatalyst(
            new ItemStack(TraditionalCraftModBlocks.CENSER.get()),
            CenserRecipeCategory.RECIPE_TYPE
        );
    }
}
