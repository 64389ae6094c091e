// Stand-in for Minecraft's LootParams: the level, parameters, luck and random of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
	public final ServerLevel level;
	private final Map<LootContextParam<?>, Object> params;
	public final float luck;
	/**
	 * The random is held on the params here and is set by the table when null; in Minecraft the
	 * roll's random belongs to the loot context built from the params.
	 */
	public RandomSource random;

	private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
		this.level = level;
		this.params = params;
		this.luck = luck;
	}

	@SuppressWarnings("unchecked")
	public <T> T m_287159_(LootContextParam<T> param) { return (T) params.get(param); }

	public static class Builder {
		private final ServerLevel level;
		private final Map<LootContextParam<?>, Object> params = new HashMap<>();
		private float luck;

		public Builder(ServerLevel level) { this.level = level; }

		public ServerLevel m_287258_() { return level; }

		public <T> Builder m_287286_(LootContextParam<T> param, T value) {
			params.put(param, value);
			return this;
		}

		public <T> Builder m_287289_(LootContextParam<T> param, T value) {
			if (value != null) params.put(param, value);
			return this;
		}

		public Builder m_287239_(float luck) {
			this.luck = luck;
			return this;
		}

		public LootParams m_287235_(LootContextParamSet set) {
			for (LootContextParam<?> p : params.keySet())
				if (!set.required().contains(p) && !set.optional().contains(p)) throw new IllegalArgumentException("Parameter not allowed in this parameter set: " + p.name());
			for (LootContextParam<?> p : set.required())
				if (!params.containsKey(p)) throw new IllegalArgumentException("Missing required loot parameter: " + p.name());
			return new LootParams(level, params, luck);
		}
	}
}
