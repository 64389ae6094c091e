// Stand-in for Minecraft's AbstractTreeGrower: grows a sapling into the configured feature it names.
package net.minecraft.world.level.block.grower;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public abstract class AbstractTreeGrower {
	@Nullable
	protected abstract ResourceKey<ConfiguredFeature<?, ?>> m_213888_(RandomSource random, boolean flowers);

	public boolean m_213817_(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
		// Always asks without flowers, whereas Minecraft passes whether flowers are near the
		// sapling.
		ResourceKey<ConfiguredFeature<?, ?>> key = m_213888_(random, false);
		ConfiguredFeature<?, ?> feature = key == null ? null : BuiltInRegistries.CONFIGURED_FEATURE.m_7745_(key.m_135782_());
		if (feature == null) return false;
		level.m_7731_(pos, level.m_6425_(pos).m_76188_(), 4);
		if (feature.place(level, random, pos)) return true;
		level.m_7731_(pos, state, 4);
		return false;
	}
}
