/*
 * Builds one JEI medicine pot recipe per herb listed in a JSON config file. Each key of its
 * herb_effects object is looked up as an item id and its effects are fetched from
 * HerbEffectManager. A pill stack carrying those effects in NBT becomes the output. Only the keys
 * of the file are used, not their values. The medicine pot block item is registered as the
 * catalyst.
 */
package sydazo.jei;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModItems;
import sydazo.util.HerbEffectManager;

@JeiPlugin
public class MedicinePotJEIPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("sydazo", "medicine_pot");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new MedicinePotRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    /**
     * A relative path, so it resolves against the game's working directory. A missing file
     * silently yields no recipes.
     */
    private static final File CONFIG_FILE = new File("config/sydazo/alone_pill_effects.json");

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        List<MedicinePotRecipe> recipes = new ArrayList<>();
        parseHerbEffectsFromJson(recipes);
        registration.addRecipes(MedicinePotRecipeCategory.RECIPE_TYPE, recipes);
    }

    /**
     * 从JSON配置文件读取药材效果数据
     */
    private void parseHerbEffectsFromJson(List<MedicinePotRecipe> recipes) {
        // The outer catch covers unreadable files, a root that is not a JSON object, and a
        // herb_effects value that is not an object. It logs the error and keeps any recipes added
        // before the failure.
        try {
            if (CONFIG_FILE.exists()) {
                try (FileReader reader = new FileReader(CONFIG_FILE)) {
                    JsonObject jsonObject = JsonParser.parseReader(reader).getAsJsonObject();
                    parseJsonObject(recipes, jsonObject);
                }
            }
        } catch (Exception e) {
            System.err.println("Failed to parse herb effects from config file: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 根据herbId创建配方
     */
    private void addHerbRecipeFromId(List<MedicinePotRecipe> recipes, String herbId) {
        try {
            // 将herbId转换为ResourceLocation并获取物品
            ResourceLocation itemId = new ResourceLocation(herbId);
            Item item = BuiltInRegistries.f_257033_.m_7745_(itemId);
            
            // The item registry lookup gives air, not null, for an unknown id, so air is rejected
            // along with null.
            if (item != null && item != Items.f_41852_) { // Items.AIR
                ItemStack herbStack = new ItemStack(item);
                addHerbRecipe(recipes, herbStack, herbId);
            } else {
                System.err.println("Could not find item for herbId: " + herbId);
            }
        } catch (Exception e) {
            System.err.println("Failed to create ItemStack for herbId: " + herbId);
            e.printStackTrace();
        }
    }

    /**
     * 添加药材到药丸的配方
     */
    private void addHerbRecipe(List<MedicinePotRecipe> recipes, ItemStack herbStack, String herbId) {
        HerbEffectManager.HerbEffectConfig config = HerbEffectManager.getHerbEffects(herbId);
        // A herb with no config or a null effects list is skipped. An empty but non-null list
        // still yields a recipe.
        if (config != null && config.effects != null) {
            ItemStack pillOutput = createPillWithEffects(herbId, config);
            recipes.add(new MedicinePotRecipe(herbStack, pillOutput));
        }
    }
    
    /**
     * 创建带有指定效果的药丸物品
     */
    private ItemStack createPillWithEffects(String herbId, HerbEffectManager.HerbEffectConfig config) {
        // 创建药丸物品堆
        ItemStack pillStack = new ItemStack(TraditionalCraftModItems.PILL.get(), 1);
        
        // 将效果数据写入物品堆的NBT
        CompoundTag tag = pillStack.m_41784_();
        if (config != null && config.effects != null) {
            ListTag effectsList = new ListTag();
            
            // 为每个效果创建一个标签
            for (HerbEffectManager.HerbEffectConfig.EffectConfig effectConfig : config.effects) {
                CompoundTag effectTag = new CompoundTag();
                effectTag.m_128359_("Effect", effectConfig.effect);
                effectTag.m_128405_("Duration", effectConfig.duration);
                effectTag.m_128405_("Amplifier", effectConfig.amplifier);
                effectsList.add(effectTag);
            }
            
            // 将效果列表写入药丸的NBT
            if (!effectsList.isEmpty()) {
                // These keys are written only when at least one effect exists, so an empty effects
                // list gives a plain pill with an empty tag.
                tag.m_128365_("CustomPotionEffects", effectsList);
                tag.m_128379_("IsCustomPill", true);
                tag.m_128359_("SourceHerb", herbId);
            }
        }
        pillStack.m_41751_(tag);
        
        return pillStack;
    }

    /**
     * 解析JSON对象，为每个药材创建配方
     */
    private void parseJsonObject(List<MedicinePotRecipe> recipes, JsonObject jsonObject) {
        // Without a herb_effects key nothing is added. Each entry's value is ignored and only its
        // key is passed on.
        if (jsonObject.has("herb_effects")) {
            JsonObject herbEffects = jsonObject.getAsJsonObject("herb_effects");
            Set<Map.Entry<String, JsonElement>> entries = herbEffects.entrySet();
            
            for (Map.Entry<String, JsonElement> entry : entries) {
                String herbId = entry.getKey();
                
                // 直接根据herbId创建配方
                addHerbRecipeFromId(recipes, herbId);
            }
        }
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(TraditionalCraftModBlocks.MEDICINE_POT.get()), MedicinePotRecipeCategory.RECIPE_TYPE);
    }
}
