/*
 * Converts censer recipes between JSON data files and a network byte buffer. The JSON reader takes
 * an optional group, an ingredients array and a result object. The buffer reader and writer must
 * match field for field, in this order: group string, ingredient count, each ingredient, then the
 * result stack.
 */
package sydazo.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class CenserRecipeSerializer implements RecipeSerializer<CenserRecipe> {
    @Override
    public CenserRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
        // The group defaults to an empty string when it is absent.
        String group = GsonHelper.m_13851_(json, "group", "");
        
        // Читаем ингредиенты
        NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
        JsonArray ingredientsArray = GsonHelper.m_13933_(json, "ingredients");
        for (int i = 0; i < ingredientsArray.size(); i++) {
            Ingredient ingredient = Ingredient.m_43917_(ingredientsArray.get(i));
            // Entries for which m_43947_ is true are left out, so the stored list can be shorter
            // than the JSON array.
            if (!ingredient.m_43947_()) {
                ingredients.add(ingredient);
            }
        }
        
        // Читаем результат
        ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
        
        return new CenserRecipe(recipeId, group, ingredients, result);
    }

    @Override
    public CenserRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
        String group = buffer.m_130277_();
        
        // Читаем ингредиенты
        int ingredientCount = buffer.m_130242_();
        // The list is first filled to the sent count, then each slot is overwritten in the order
        // the ingredients were written.
        NonNullList<Ingredient> ingredients = NonNullList.m_122780_(ingredientCount, Ingredient.f_43901_);
        for (int i = 0; i < ingredientCount; ++i) {
            ingredients.set(i, Ingredient.m_43940_(buffer));
        }
        
        // Читаем результат
        ItemStack result = buffer.m_130267_();
        
        return new CenserRecipe(recipeId, group, ingredients, result);
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, CenserRecipe recipe) {
        // The write order here must match the reading order in m_8005_ (group, count, ingredients,
        // result); any mismatch throws off every field read after it.
        buffer.m_130070_(recipe.m_6076_());
        
        // Записываем ингредиенты
        buffer.m_130130_(recipe.m_7527_().size());
        for (Ingredient ingredient : recipe.m_7527_()) {
            ingredient.m_43923_(buffer);
        }
        
        // Записываем результат
        buffer.m_130055_(recipe.getResult());
    }
}
