package sydazo.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

import sydazo.init.TraditionalCraftModBlocks;

/**
 * Stairs of osmanthus planks; the planks' state is read only when the stairs need it.
 */
public class OsmanthusStairsBlock extends StairBlock {
	public OsmanthusStairsBlock() {
		super(() -> TraditionalCraftModBlocks.OSMANTHUS_PLANKS.get().m_49966_(),
				BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(2f, 3f));
	}
}
