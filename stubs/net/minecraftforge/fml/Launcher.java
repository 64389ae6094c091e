// Stand-in for Forge's mod loader: loads the @Mod class, fires the registration and setup events, then runs a server with one overworld.
package net.minecraftforge.fml;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Launcher {
	public static final String PACKAGE = "sydazo";
	public static final List<BuildCreativeModeTabContentsEvent> TAB_CONTENTS = new ArrayList<>();
	private static MinecraftServer server;

	public static void main(String[] args) throws Exception {
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
		boot();
		joinClient(addPlayer("Player"));
		runTicks(ticks);
		for (String name : List.of("block", "item", "entity_type", "block_entity_type", "enchantment", "mob_effect", "potion", "particle_type", "sound_event", "menu", "creative_mode_tab", "recipe_type", "recipe_serializer", "villager_profession"))
			System.out.println(name + ": " + Registry.ALL.get(new ResourceLocation(name)).m_6566_().stream().filter(id -> id.m_135827_().equals(PACKAGE)).count());
		System.out.println("ticks run: " + server.m_129921_());
	}

	public static synchronized MinecraftServer boot() throws Exception {
		if (server != null)
			return server;
		Bootstrap.m_135870_();
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		// Forge finds mods from their metadata files; here classes are scanned from the sydazo
		// package on the class path and the first @Mod class found is constructed.
		List<Class<?>> classes = scan(PACKAGE);
		Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
		ModList.get().mods.add(modClass.getAnnotation(Mod.class).value());
		modClass.getConstructor().newInstance();
		for (Class<?> c : classes) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			// The modid of EventBusSubscriber is ignored here; Forge registers such a class only
			// for the mod whose id it names.
			if (sub != null && Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
				sub.bus().bus().register(c);
		}
		for (IForgeRegistry<?> registry : List.copyOf(ForgeRegistries.BY_NAME.values()))
			modBus.post(new RegisterEvent(registry));
		modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
		setup(modBus, new FMLCommonSetupEvent());
		if (FMLEnvironment.dist.isClient()) {
			modBus.post(new RegisterKeyMappingsEvent());
			setup(modBus, new FMLClientSetupEvent());
			modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
			modBus.post(new EntityRenderersEvent.RegisterRenderers());
			modBus.post(new RegisterParticleProvidersEvent());
			modBus.post(new RegisterColorHandlersEvent.Block(Minecraft.m_91087_().m_91298_()));
		}
		for (ResourceLocation tab : List.copyOf(BuiltInRegistries.CREATIVE_MODE_TAB.m_6566_())) {
			BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(ResourceKey.m_135785_(Registries.f_279569_, tab));
			modBus.post(event);
			TAB_CONTENTS.add(event);
		}
		for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
			Int2ObjectOpenHashMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
			VillagerTrades.ItemListing[] none = {};
			for (int level = 1; level <= 5; level++)
				trades.put(level, new ArrayList<>(Arrays.asList(VillagerTrades.f_35627_.getOrDefault(profession, new Int2ObjectOpenHashMap<>()).getOrDefault(level, none))));
			MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
			Int2ObjectOpenHashMap<VillagerTrades.ItemListing[]> result = new Int2ObjectOpenHashMap<>();
			trades.forEach((level, list) -> result.put((int) level, list.toArray(none)));
			VillagerTrades.f_35627_.put(profession, result);
		}
		server = new MinecraftServer();
		ServerLifecycleHooks.currentServer = server;
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
		return server;
	}

	private static void setup(IEventBus modBus, ParallelDispatchEvent event) {
		modBus.post(event);
		event.work.forEach(Runnable::run);
	}

	public static ServerPlayer addPlayer(String name) {
		ServerPlayer player = new ServerPlayer(server, server.m_129783_(), name);
		server.m_6846_().m_11314_().add(player);
		server.m_129783_().m_8834_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	public static ServerPlayer respawn(ServerPlayer old) {
		ServerPlayer player = new ServerPlayer(server, server.m_129783_(), old.m_7755_().getString());
		player.m_20084_(old.m_20148_());
		player.m_9015_(old, false);
		List<ServerPlayer> players = server.m_6846_().m_11314_();
		players.set(players.indexOf(old), player);
		old.m_146870_();
		server.m_129783_().m_8834_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
		return player;
	}

	public static ServerPlayer login(ServerPlayer old) {
		ServerPlayer player = new ServerPlayer(server, server.m_129783_(), old.m_7755_().getString());
		// A real server reloads a returning player from saved player data; here the old player's
		// entity NBT is copied into the new one.
		player.m_20258_(old.m_20240_(new CompoundTag()));
		server.m_6846_().m_11314_().add(player);
		server.m_129783_().m_8834_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	public static void logout(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		server.m_6846_().m_11314_().remove(player);
		player.m_146870_();
	}

	public static LocalPlayer joinClient(ServerPlayer player) {
		Minecraft mc = Minecraft.m_91087_();
		// There is no network connection: the client level and LocalPlayer are built in-process
		// and given the server player's UUID, which SimpleChannel compares to route packets.
		mc.f_91073_ = new ClientLevel();
		mc.f_91074_ = new LocalPlayer(mc.f_91073_, player.m_7755_().getString());
		mc.f_91074_.m_20084_(player.m_20148_());
		mc.f_91073_.m_7967_(mc.f_91074_);
		MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
		return mc.f_91074_;
	}

	public static void runTicks(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Each iteration ticks the server once and then the client, in lockstep, unlike the
			// separate threads of a real game.
			server.m_5705_(() -> true);
			if (Minecraft.m_91087_().f_91074_ != null)
				Minecraft.m_91087_().m_91398_();
		}
	}

	public static List<Class<?>> scan(String pkg) throws IOException, URISyntaxException, ClassNotFoundException {
		List<Class<?>> classes = new ArrayList<>();
		ClassLoader loader = Launcher.class.getClassLoader();
		for (URL url : Collections.list(loader.getResources(pkg))) {
			Path root = Path.of(url.toURI()).getParent();
			try (Stream<Path> files = Files.walk(root.resolve(pkg))) {
				for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
					String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
					classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
				}
			}
		}
		return classes;
	}
}
