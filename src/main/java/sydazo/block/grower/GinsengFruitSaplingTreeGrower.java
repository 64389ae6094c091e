/*
 * Names the configured tree feature this grower yields; the random source and the flower flag are
 * both ignored, so each call returns a key built from the same id.
 */
package sydazo.block.grower;

import net.minecraft.data.worldgen.features.FeatureUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public class GinsengFruitSaplingTreeGrower extends AbstractTreeGrower {

    @Override
    protected ResourceKey<ConfiguredFeature<?, ?>> m_213888_(RandomSource randomSource, boolean hasFlower) {
        return FeatureUtils.m_255087_("sydazo:small_ginseng_fruit_tree");
    }
}
