// Stand-in for Minecraft's MinecraftServer: one overworld, the players, the data read from data/ (tags, damage types, recipes, loot tables, advancements, features) and the server tick.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
	private static final Gson GSON = new Gson();
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final LootDataManager lootData = new LootDataManager();
	private final RecipeManager recipes = new RecipeManager();
	private final ResourceManager resources = new ResourceManager();
	private int tickCount;

	public MinecraftServer() {
		loadData();
		levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
	}

	public Iterable<ServerLevel> m_129785_() { return levels.values(); }
	public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
	public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
	public PlayerList m_6846_() { return playerList; }
	public ServerAdvancementManager m_129889_() { return advancements; }
	public LootDataManager m_278653_() { return lootData; }
	public RecipeManager m_129894_() { return recipes; }
	public RegistryAccess m_206579_() { return RegistryAccess.BUILTIN; }
	public ResourceManager m_177941_() { return resources; }
	public int m_129921_() { return tickCount; }

	/**
	 * Runs the task at once on the calling thread, even off the server thread, where Minecraft
	 * queues it for the server thread.
	 */
	public void execute(Runnable task) { task.run(); }

	public void m_5705_(BooleanSupplier hasTime) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		for (ServerLevel level : List.copyOf(levels.values())) level.m_8793_(hasTime);
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
		// Counted after the END event, so levels and END handlers see one less than in Minecraft,
		// which raises the count before ticking the levels.
		tickCount++;
	}

	private Map<ResourceLocation, JsonElement> json(String dir) {
		return SimpleJsonResourceReloadListener.read(GSON, resources, dir);
	}

	private void loadData() {
		loadTags("blocks", BuiltInRegistries.f_256975_);
		// These tags are bound to fixed blocks in code, where Minecraft takes tag contents only
		// from data packs.
		BuiltInRegistries.f_256975_.bindTag(BlockTags.f_13031_.location(), List.of(Blocks.f_50398_));
		BuiltInRegistries.f_256975_.bindTag(BlockTags.f_13030_.location(), List.of(Blocks.f_50086_));
		BuiltInRegistries.f_256975_.bindTag(BlockTags.f_144274_.location(), List.of(Blocks.f_50493_, Blocks.f_50440_));
		loadTags("items", BuiltInRegistries.f_257033_);
		BuiltInRegistries.f_257033_.bindTag(ItemTags.f_13160_.location(), List.of(Items.f_41939_));
		loadTags("entity_types", BuiltInRegistries.f_256780_);
		json("damage_type").forEach((id, j) -> Registry.register(BuiltInRegistries.DAMAGE_TYPE, id,
				new DamageType(j.getAsJsonObject().get("message_id").getAsString(), j.getAsJsonObject().get("exhaustion").getAsFloat())));
		loadTags("damage_type", BuiltInRegistries.DAMAGE_TYPE);
		json("worldgen/configured_feature").forEach((id, j) -> Registry.register(BuiltInRegistries.CONFIGURED_FEATURE, id,
				new ConfiguredFeature<>(j.getAsJsonObject().get("type").getAsString(), j.getAsJsonObject().getAsJsonObject("config"))));
		json("recipes").forEach((id, j) -> {
			JsonObject o = j.getAsJsonObject();
			RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.m_7745_(new ResourceLocation(o.get("type").getAsString()));
			if (serializer != null) {
				Recipe<?> recipe = serializer.m_6729_(id, o);
				recipes.recipes.put(id, recipe);
			}
		});
		Map<ResourceLocation, JsonElement> tables = json("loot_tables");
		tables.forEach((id, j) -> {
			LootTableLoadEvent event = new LootTableLoadEvent(id, lootData.parseTable(j.getAsJsonObject()));
			MinecraftForge.EVENT_BUS.post(event);
			lootData.tables.put(id, event.getTable() == null ? LootTable.f_79105_ : event.getTable());
		});
		json("advancements").forEach((id, j) -> advancements.advancements.put(id,
				new Advancement(new ArrayList<>(j.getAsJsonObject().getAsJsonObject("criteria").keySet()))));
		// Listeners run once here, at server creation, while Minecraft also runs them again on
		// each data reload.
		AddReloadListenerEvent event = new AddReloadListenerEvent();
		MinecraftForge.EVENT_BUS.post(event);
		for (PreparableReloadListener l : event.listeners) l.reload(resources);
	}

	private <T> void loadTags(String dir, Registry<T> registry) {
		Map<ResourceLocation, JsonElement> files = json("tags/" + dir);
		registry.tags.clear();
		for (ResourceLocation tag : files.keySet()) resolveTag(tag, files, registry, Set.of());
	}

	private <T> Set<T> resolveTag(ResourceLocation tag, Map<ResourceLocation, JsonElement> files, Registry<T> registry, Set<ResourceLocation> seen) {
		if (registry.tags.containsKey(tag) || !files.containsKey(tag) || seen.contains(tag)) return registry.tags.getOrDefault(tag, Set.of());
		List<T> values = new ArrayList<>();
		// Unknown ids are skipped and any required flag is ignored, where Minecraft fails the
		// whole tag when a required entry is missing.
		for (JsonElement e : files.get(tag).getAsJsonObject().getAsJsonArray("values")) {
			String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
			if (id.startsWith("#")) {
				Set<ResourceLocation> path = new java.util.HashSet<>(seen);
				path.add(tag);
				values.addAll(resolveTag(new ResourceLocation(id.substring(1)), files, registry, path));
			} else if (registry.m_7745_(new ResourceLocation(id)) != null) values.add(registry.m_7745_(new ResourceLocation(id)));
		}
		registry.bindTag(tag, values);
		return registry.tags.get(tag);
	}
}
