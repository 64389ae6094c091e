// Stand-in for Curios's ICuriosHelper: lookups over an entity's curio slots.
package top.theillusivec4.curios.api.type.util;

import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.ImmutableTriple;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Only four of the lookups that Curios's ICuriosHelper offers are declared here.
 */
public interface ICuriosHelper {
	LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity);

	Optional<ImmutableTriple<String, Integer, ItemStack>> findEquippedCurio(Item item, LivingEntity entity);

	Optional<SlotResult> findFirstCurio(LivingEntity entity, Predicate<ItemStack> filter);

	boolean isStackValid(SlotContext slotContext, ItemStack stack);
}
