/*
 * A pillar block with no behaviour of its own: sound f_56736_ and m_60978_ value 2, like the other
 * logs.
 */
package sydazo.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GinsengFruitLogBlock extends RotatedPillarBlock {
	public GinsengFruitLogBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60978_(2f));
	}
}
