// Stand-in for Minecraft's ConfiguredFeature: a feature read from data; "minecraft:tree" places a straight trunk and a blob of leaves.
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public record ConfiguredFeature<FC, F>(String type, JsonObject config) {
	public boolean place(Level level, RandomSource random, BlockPos origin) {
		// Only "minecraft:tree" places anything and any other type returns false, while Minecraft
		// runs each feature type's own placement.
		if (!type.equals("minecraft:tree")) return false;
		JsonObject trunk = config.getAsJsonObject("trunk_placer"), foliage = config.getAsJsonObject("foliage_placer");
		int height = trunk.get("base_height").getAsInt() + random.m_188503_(trunk.get("height_rand_a").getAsInt() + 1) + random.m_188503_(trunk.get("height_rand_b").getAsInt() + 1);
		for (int y = 1; y <= height; y++) if (!free(level, origin.m_6630_(y))) return false;
		BlockState log = state(config.getAsJsonObject("trunk_provider")), leaves = state(config.getAsJsonObject("foliage_provider"));
		// No dirt is set below the trunk and no decorators are read here; Minecraft's tree feature
		// does both.
		for (int y = 0; y < height; y++) level.m_7731_(origin.m_6630_(y), log, 19);
		int radius = intOf(foliage.get("radius")), offset = intOf(foliage.get("offset")), layers = foliage.has("height") ? foliage.get("height").getAsInt() : 3;
		BlockPos top = origin.m_6630_(height - 1 + offset);
		for (int dy = -layers + 1; dy <= 0; dy++) {
			int r = dy == 0 ? Math.max(radius - 1, 0) : radius;
			for (int dx = -r; dx <= r; dx++)
				for (int dz = -r; dz <= r; dz++) {
					BlockPos p = top.m_7918_(dx, dy, dz);
					if ((Math.abs(dx) != r || Math.abs(dz) != r || r == 0 || random.m_188499_() && dy < 0) && free(level, p)) level.m_7731_(p, leaves, 19);
				}
		}
		return true;
	}

	private static boolean free(Level level, BlockPos pos) {
		BlockState s = level.m_8055_(pos);
		return s.m_60795_() || s.m_247087_();
	}

	private static int intOf(JsonElement e) {
		return e == null ? 0 : e.isJsonPrimitive() ? e.getAsInt() : e.getAsJsonObject().get("value").getAsInt();
	}

	private static BlockState state(JsonObject provider) {
		JsonObject s = provider.getAsJsonObject("state");
		BlockState state = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(s.get("Name").getAsString())).m_49966_();
		if (s.has("Properties"))
			for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("Properties").entrySet())
				for (Property<?> p : state.m_60734_().m_49965_().m_61092_())
					if (p.m_61708_().equals(e.getKey())) state = with(state, p, e.getValue().getAsString());
		return state;
	}

	private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String value) {
		for (T v : p.m_6908_())
			if ((v instanceof net.minecraft.util.StringRepresentable r ? r.m_7912_() : v.toString()).equals(value)) return state.m_61124_(p, v);
		return state;
	}
}
