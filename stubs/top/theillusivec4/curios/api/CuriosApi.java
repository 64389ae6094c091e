// Stand-in for Curios's CuriosApi: one curio slot of each type per living entity (slot lists from data/*/curios/entities), equip/unequip detection, curio ticks and lookups.
package top.theillusivec4.curios.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.lang3.tuple.ImmutableTriple;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

public final class CuriosApi {
	private static final Map<String, List<String>> ENTITY_SLOTS = new HashMap<>();
	/**
	 * Curio contents live only in this map and are never saved, whereas Curios stores them with
	 * the entity's data.
	 */
	private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();
	private static final Helper HELPER = new Helper();

	static {
		readData();
		MinecraftForge.EVENT_BUS.register(new Events());
	}

	public static ICuriosHelper getCuriosHelper() {
		return HELPER;
	}

	public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
		List<String> slots = ENTITY_SLOTS.get(BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString());
		return slots == null ? LazyOptional.empty() : LazyOptional.of(() -> INVENTORIES.computeIfAbsent(entity, e -> new Inventory(e, slots)));
	}

	private static void readData() {
		new ResourceManager().m_214159_("curios/entities", id -> true).forEach((id, file) -> {
			try (InputStreamReader reader = new InputStreamReader(file.m_215507_())) {
				JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
				for (JsonElement entity : json.getAsJsonArray("entities"))
					for (JsonElement slot : json.getAsJsonArray("slots")) {
						List<String> slots = ENTITY_SLOTS.computeIfAbsent(entity.getAsString(), k -> new ArrayList<>());
						if (!slots.contains(slot.getAsString()))
							slots.add(slot.getAsString());
					}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	public static class Events {
		@SubscribeEvent
		public void onLivingTick(LivingEvent.LivingTickEvent event) {
			Inventory inventory = INVENTORIES.get(event.getEntity());
			if (inventory != null)
				inventory.tick();
		}
	}

	private static class Helper implements ICuriosHelper {
		@Override
		public LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity) {
			return getCuriosInventory(entity);
		}

		@Override
		public Optional<ImmutableTriple<String, Integer, ItemStack>> findEquippedCurio(Item item, LivingEntity entity) {
			return findFirstCurio(entity, stack -> stack.m_41720_() == item).map(r -> ImmutableTriple.of(r.slotContext().identifier(), r.slotContext().index(), r.stack()));
		}

		@Override
		public Optional<SlotResult> findFirstCurio(LivingEntity entity, Predicate<ItemStack> filter) {
			Optional<ICuriosItemHandler> inventory = getCuriosInventory(entity).resolve();
			if (inventory.isPresent())
				for (Map.Entry<String, ICurioStacksHandler> entry : inventory.get().getCurios().entrySet())
					for (int i = 0; i < entry.getValue().getSlots(); i++) {
						ItemStack stack = entry.getValue().getStacks().getStackInSlot(i);
						if (!stack.m_41619_() && filter.test(stack))
							return Optional.of(new SlotResult(new SlotContext(entry.getKey(), entity, i, false, true), stack));
					}
			return Optional.empty();
		}

		// A stack fits a slot when its item carries the slot's tag (curios:<slot>) and does not refuse it.
		@Override
		public boolean isStackValid(SlotContext slotContext, ItemStack stack) {
			return stack.m_204117_(ItemTags.create(new ResourceLocation("curios", slotContext.identifier())))
					&& (!(stack.m_41720_() instanceof ICurioItem curio) || curio.canEquip(slotContext, stack));
		}
	}

	private static class Inventory implements ICuriosItemHandler {
		private final LivingEntity entity;
		private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

		Inventory(LivingEntity entity, List<String> slots) {
			this.entity = entity;
			for (String slot : slots)
				curios.put(slot, new Stacks());
		}

		@Override
		public Map<String, ICurioStacksHandler> getCurios() {
			return curios;
		}

		void tick() {
			curios.forEach((id, handler) -> {
				Stacks stacks = (Stacks) handler;
				for (int i = 0; i < stacks.getSlots(); i++) {
					// Every slot is reported as not cosmetic and visible, whereas Curios fills
					// these from the slot's real cosmetic and render settings.
					SlotContext context = new SlotContext(id, entity, i, false, true);
					ItemStack stack = stacks.getStackInSlot(i), prev = stacks.previous[i];
					// Equip and unequip hooks fire only when the item itself changes, and unlike
					// Curios no CurioChangeEvent is posted.
					if (prev.m_41720_() != stack.m_41720_()) {
						if (prev.m_41720_() instanceof ICurioItem curio)
							curio.onUnequip(context, stack, prev);
						if (stack.m_41720_() instanceof ICurioItem curio)
							curio.onEquip(context, prev, stack);
					}
					stacks.previous[i] = stack.m_41777_();
					if (!stack.m_41619_()) {
						stack.m_41666_(entity.m_9236_(), entity, -1, false);
						if (stack.m_41720_() instanceof ICurioItem curio)
							curio.curioTick(context, stack);
					}
				}
			});
		}
	}

	private static class Stacks implements ICurioStacksHandler, IDynamicStackHandler {
		private final ItemStack[] stacks, previous;

		Stacks() {
			stacks = new ItemStack[] { ItemStack.f_41583_ };
			previous = new ItemStack[] { ItemStack.f_41583_ };
		}

		@Override
		public IDynamicStackHandler getStacks() {
			return this;
		}

		@Override
		public int getSlots() {
			return stacks.length;
		}

		@Override
		public ItemStack getStackInSlot(int slot) {
			return stacks[slot];
		}

		@Override
		public void setStackInSlot(int slot, ItemStack stack) {
			stacks[slot] = stack;
		}
	}
}
