// Stand-in for Curios's CuriosApi: curio slots per living entity (slot lists from data/*/curios/entities, sizes from data/*/curios/slots), equip/unequip detection, curio ticks and lookups.
package top.theillusivec4.curios.api;

import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.lang3.tuple.ImmutableTriple;

import net.minecraft.core.registries.BuiltInRegistries;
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
	private static final Map<String, Integer> SLOT_SIZES = new HashMap<>();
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
		try {
			for (URL url : Collections.list(CuriosApi.class.getClassLoader().getResources("data"))) {
				List<String> names = new ArrayList<>();
				if (url.getProtocol().equals("jar")) {
					((JarURLConnection) url.openConnection()).getJarFile().stream().forEach(e -> names.add(e.getName()));
				} else {
					Path root = Paths.get(url.toURI()).getParent();
					try (Stream<Path> files = Files.walk(root.resolve("data"))) {
						files.forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
					}
				}
				for (String name : names) {
					String[] parts = name.split("/");
					if (parts.length != 5 || !parts[2].equals("curios") || !parts[4].endsWith(".json"))
						continue;
					JsonObject json;
					try (InputStreamReader reader = new InputStreamReader(CuriosApi.class.getClassLoader().getResourceAsStream(name))) {
						json = JsonParser.parseReader(reader).getAsJsonObject();
					}
					if (parts[3].equals("slots") && json.has("size"))
						SLOT_SIZES.put(parts[4].substring(0, parts[4].length() - 5), json.get("size").getAsInt());
					if (parts[3].equals("entities"))
						for (JsonElement entity : json.getAsJsonArray("entities"))
							for (JsonElement slot : json.getAsJsonArray("slots")) {
								List<String> slots = ENTITY_SLOTS.computeIfAbsent(entity.getAsString(), k -> new ArrayList<>());
								if (!slots.contains(slot.getAsString()))
									slots.add(slot.getAsString());
							}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Curios data could not be read", e);
		}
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
	}

	private static class Inventory implements ICuriosItemHandler {
		private final LivingEntity entity;
		private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

		Inventory(LivingEntity entity, List<String> slots) {
			this.entity = entity;
			for (String slot : slots)
				curios.put(slot, new Stacks(SLOT_SIZES.getOrDefault(slot, 1)));
		}

		@Override
		public Map<String, ICurioStacksHandler> getCurios() {
			return curios;
		}

		void tick() {
			curios.forEach((id, handler) -> {
				Stacks stacks = (Stacks) handler;
				for (int i = 0; i < stacks.getSlots(); i++) {
					SlotContext context = new SlotContext(id, entity, i, false, true);
					ItemStack stack = stacks.getStackInSlot(i), prev = stacks.previous[i];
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

		Stacks(int size) {
			stacks = new ItemStack[size];
			previous = new ItemStack[size];
			java.util.Arrays.fill(stacks, ItemStack.f_41583_);
			java.util.Arrays.fill(previous, ItemStack.f_41583_);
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
