/*
 * Loads censer recipes from JSON files in the censer_recipes data folder each time server data
 * reloads, and keeps them in a static map keyed by file id. The Forge event registers a new
 * listener for each reload. The override of the base listener's abstract hook passes the parsed
 * files to apply, which builds a new map and replaces the old one in a single assignment. A recipe
 * that throws while being read is logged and skipped, and the other files still load.
 */
package sydazo.recipe;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.TraditionalCraftMod;

@Mod.EventBusSubscriber(modid = "sydazo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CenserRecipeManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    /**
     * Replaced on each reload rather than modified; keys are the recipe file ids.
     */
    private static Map<ResourceLocation, CenserRecipeData> RECIPES = new HashMap<>();

    public CenserRecipeManager() {
        super(GSON, "censer_recipes");
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // A new listener is created for each reload event; it holds no state of its own, since the
        // recipes live in the static map.
        event.addListener(new CenserRecipeManager());
    }

    protected void apply(Map<ResourceLocation, JsonElement> jsonMap, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, CenserRecipeData> newRecipes = new HashMap<>();
        
        for (Map.Entry<ResourceLocation, JsonElement> entry : jsonMap.entrySet()) {
            ResourceLocation id = entry.getKey();
            JsonObject json = entry.getValue().getAsJsonObject();
            
            try {
                // Читаем формат ingredients (массив)
                List<Ingredient> ingredients = new ArrayList<>();
                // Each element of the ingredients array becomes one Ingredient, in file order. A
                // missing array or a bad entry throws, and the whole recipe is dropped.
                for (JsonElement ingredientElem : json.getAsJsonArray("ingredients")) {
                    ingredients.add(Ingredient.m_43917_(ingredientElem));
                }
                
                // Читаем результат
                ItemStack result = CraftingHelper.getItemStack(json.getAsJsonObject("result"), true);
                
                newRecipes.put(id, new CenserRecipeData(ingredients, result));
            } catch (Exception e) {
                TraditionalCraftMod.LOGGER.error("Failed to load censer recipe: " + id, e);
            }
        }
        
        // Recipes that failed are missing from the new map, so a broken file also removes the
        // version loaded earlier.
        RECIPES = newRecipes;
        TraditionalCraftMod.LOGGER.info("Loaded {} censer recipes", RECIPES.size());
    }

    public static List<CenserRecipeData> getAllRecipes() {
        // Returns a new list, so callers cannot change the map. Its order follows the HashMap, not
        // the files.
        return new ArrayList<>(RECIPES.values());
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> jsonMap, ResourceManager manager, ProfilerFiller filler) {
        apply(jsonMap, manager, filler);
    }

    /**
     * Holds one recipe: its ingredient list as read from the file and its result stack.
     */
    public static class CenserRecipeData {
        private final List<Ingredient> ingredients;
        private final ItemStack result;

        public CenserRecipeData(List<Ingredient> ingredients, ItemStack result) {
            this.ingredients = ingredients;
            this.result = result;
        }

        public List<Ingredient> getIngredients() {
            // Returns the stored list itself, not a copy.
            return ingredients;
        }

        public ItemStack getResult() {
            return result.m_41777_();
        }
    }
}
