/*
 * A sapling whose growth is handed to OsmanthusSaplingTreeGrower; its properties are those of the
 * other plants, plus m_60977_.
 */
package sydazo.block;

import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

import sydazo.block.grower.OsmanthusSaplingTreeGrower;

public class OsmanthusSaplingBlock extends SaplingBlock {
	public OsmanthusSaplingBlock() {
		super(new OsmanthusSaplingTreeGrower(), BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60978_(0.0F).m_60910_().m_60977_());
	}
}
