/*
 * Defines a plain full block with its own map colour, sound and low hardness, whose only custom
 * behaviour is fully blocking light.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class GanodermaBlockBlock extends Block {
	public GanodermaBlockBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283820_)
				.m_60918_(SoundType.f_154669_).m_60913_(0.2f, 10));
	}

	/**
	 * Returns 15, the maximum light reduction, so no light passes through.
	 */
	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
