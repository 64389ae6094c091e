/*
 * Censer recipe that matches by finding a one-to-one assignment of ingredients to non-empty
 * container stacks through augmenting paths, and that returns a copy of its result when crafted.
 * claimedStacks reports which stacks the assignment used, and m_5818_ only checks that it is not
 * null.
 */
package sydazo.recipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import sydazo.init.TraditionalCraftModRecipeTypes;

/**
 * Shapeless: each ingredient must be met by a different stack of the container; extra stacks are
 * allowed.
 */
public class CenserRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final String group;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public CenserRecipe(ResourceLocation id, String group, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.group = group;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return claimedStacks(container) != null;
    }

    /** The stacks a one-to-one assignment gives the ingredients, or null when there is none. */
    public List<ItemStack> claimedStacks(Container container) {
        List<ItemStack> unclaimed = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            if (!container.m_8020_(i).m_41619_()) {
                unclaimed.add(container.m_8020_(i));
            }
        }
        // owner[i] holds the index of the ingredient that has taken unclaimed[i], or -1 while that
        // stack is free.
        int[] owner = new int[unclaimed.size()];
        Arrays.fill(owner, -1);
        // With no ingredients the loop never runs and every container matches, even an empty one;
        // with more ingredients than stacks, at least one claim fails.
        for (int j = 0; j < ingredients.size(); j++) {
            // A fresh seen array lets each search try every stack once. For example, with
            // ingredient A accepting x or y, B accepting only x, and stacks x and y: A takes x
            // first, then B's search moves A to y and takes x.
            if (!claim(j, unclaimed, owner, new boolean[unclaimed.size()])) {
                return null;
            }
        }
        List<ItemStack> claimed = new ArrayList<>();
        // The result follows container slot order, not ingredient order, and leaves out stacks
        // that no ingredient needed.
        for (int i = 0; i < owner.length; i++) {
            if (owner[i] >= 0) {
                claimed.add(unclaimed.get(i));
            }
        }
        return claimed;
    }

    private boolean claim(int ing, List<ItemStack> stacks, int[] owner, boolean[] seen) {
        for (int i = 0; i < stacks.size(); i++) {
            if (!seen[i] && ingredients.get(ing).test(stacks.get(i))) {
                seen[i] = true;
                // A taken stack changes hands only if its current owner can move to another unseen
                // stack; marking seen before the recursive call stops the chain from looping.
                if (owner[i] < 0 || claim(owner[i], stacks, owner, seen)) {
                    owner[i] = ing;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        // Returns a copy, so the caller can change it freely; m_8043_ and getResult hand out the
        // recipe's own instance.
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid size fits, since matching ignores slot layout.
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result;
    }

    public ItemStack getResult() {
        return result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public String m_6076_() {
        return group;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return TraditionalCraftModRecipeTypes.CENSER_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return TraditionalCraftModRecipeTypes.CENSER_TYPE.get();
    }
}
