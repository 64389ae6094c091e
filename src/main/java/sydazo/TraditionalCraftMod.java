/*
 * Sets up the mod. The constructor registers this instance on the Forge bus, attaches each
 * deferred registry and the recipe types to the mod event bus, and then loads the herb-effect and
 * ore-weight configs. A single network channel is built statically, and addNetworkMessage gives
 * each message an id in the order it is called. queueServerWork puts delayed actions in a shared
 * concurrent queue, and tick() counts that queue down and runs each action once its count is used
 * up.
 */
package sydazo;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sydazo.init.TraditionalCraftModBlockEntities;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModEnchantments;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModMenus;
import sydazo.init.TraditionalCraftModMobEffects;
import sydazo.init.TraditionalCraftModParticleTypes;
import sydazo.init.TraditionalCraftModPotions;
import sydazo.init.TraditionalCraftModRecipeTypes;
import sydazo.init.TraditionalCraftModSounds;
import sydazo.init.TraditionalCraftModTabs;
import sydazo.init.TraditionalCraftModVillagerProfessions;
import sydazo.util.HerbEffectManager;
import sydazo.util.OreWeightManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

@Mod("sydazo")
public class TraditionalCraftMod {
	public static final Logger LOGGER = LogManager.getLogger(TraditionalCraftMod.class);
	public static final String MODID = "sydazo";

	public TraditionalCraftMod() {
		// Registering the instance lets the @SubscribeEvent tick method receive server ticks;
		// without this line, queued work would never run.
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		TraditionalCraftModSounds.REGISTRY.register(bus);
		TraditionalCraftModBlocks.REGISTRY.register(bus);
		TraditionalCraftModBlockEntities.BLOCK_ENTITIES.register(bus);
		TraditionalCraftModItems.REGISTRY.register(bus);
		TraditionalCraftModEntities.REGISTRY.register(bus);
		TraditionalCraftModEnchantments.REGISTRY.register(bus);
		TraditionalCraftModTabs.REGISTRY.register(bus);
		TraditionalCraftModMobEffects.REGISTRY.register(bus);
		TraditionalCraftModPotions.REGISTRY.register(bus);
		TraditionalCraftModParticleTypes.REGISTRY.register(bus);
		TraditionalCraftModMenus.REGISTRY.register(bus);
		TraditionalCraftModVillagerProfessions.POI_REGISTRY.register(bus);
		TraditionalCraftModVillagerProfessions.REGISTRY.register(bus);
		TraditionalCraftModRecipeTypes.register(bus);
		HerbEffectManager.loadConfig();
		OreWeightManager.loadConfig();
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * The channel id is sydazo:sydazo, and both sides must report PROTOCOL_VERSION "1" for a
	 * connection to be accepted.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	/**
	 * Holds the next free message id; only addNetworkMessage changes it.
	 */
	private static int messageID = 0;

	/**
	 * Ids follow call order, so client and server must register messages in the same order; the
	 * first call gets id 0 and the second gets id 1.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}

	/**
	 * Each entry pairs an action with its ticks remaining; the concurrent queue can take additions
	 * while the server thread iterates it.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * A tick of 1 runs the action at the end of the next server tick; 0 or a negative value runs
	 * then too, because the check is <= 0.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		// Work is handled only in the END phase, so it is counted once per server tick.
		if (event.phase == TickEvent.Phase.END) {
			List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
			// Entries are counted down in place; for example, tick 3 becomes 2, 1 and then 0, and
			// the action runs at the third tick end.
			workQueue.forEach(work -> {
				work.setValue(work.getValue() - 1);
				if (work.getValue() <= 0)
					actions.add(work);
			});
			// Due entries leave the queue before they run, so work queued by a running action is
			// first counted on the following tick.
			workQueue.removeAll(actions);
			actions.forEach(e -> e.getKey().run());
		}
	}
}
