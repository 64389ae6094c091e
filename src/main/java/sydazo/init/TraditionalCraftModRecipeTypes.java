/*
 * Holds the custom censer recipe type and its serializer in two deferred registers under "sydazo".
 * register(eventBus) must be called once with the mod event bus before the registries fire.
 * Otherwise CENSER_TYPE.get() and CENSER_SERIALIZER.get() throw, and censer recipes cannot be
 * read.
 */
package sydazo.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import sydazo.recipe.CenserRecipe;
import sydazo.recipe.CenserRecipeSerializer;

/**
 * The type and the serializer share the path "censer". Recipe JSON typed
 * "sydazo:censer" is parsed by CENSER_SERIALIZER and found through CENSER_TYPE.
 */
public class TraditionalCraftModRecipeTypes {
    // 配方类型注册器
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = 
        DeferredRegister.create(Registries.f_256954_, "sydazo");

    // 配方序列化器注册器
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = 
        DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "sydazo");

    // 注册我们的自定义配方类型
    public static final RegistryObject<RecipeType<CenserRecipe>> CENSER_TYPE = 
        RECIPE_TYPES.register("censer", () -> RecipeType.simple(new ResourceLocation("sydazo", "censer")));

    // 注册我们的配方序列化器
    public static final RegistryObject<RecipeSerializer<?>> CENSER_SERIALIZER = 
        RECIPE_SERIALIZERS.register("censer", CenserRecipeSerializer::new);

    // 将两个注册器注册到事件总线
    public static void register(IEventBus eventBus) {
        // Both registers must be attached. Without the serializer, recipe JSON typed
        // "sydazo:censer" has nothing to parse it. Without the type, lookups through CENSER_TYPE
        // fail.
        RECIPE_TYPES.register(eventBus);
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
