/*
 * A chest block whose block entity type is read from
 * TraditionalCraftModBlockEntities.OSMANTHUS_CHEST, and whose m_142194_ creates an
 * OsmanthusChestBlockEntity for each position and state.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import sydazo.block.entity.OsmanthusChestBlockEntity;
import sydazo.init.TraditionalCraftModBlockEntities;

public class OsmanthusChestBlock extends ChestBlock {
	public OsmanthusChestBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.5f)
				.m_60918_(SoundType.f_56736_), () -> {
					return (BlockEntityType) TraditionalCraftModBlockEntities.OSMANTHUS_CHEST
							.get();
				});
	}

	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new OsmanthusChestBlockEntity(pos, state);
	}
}
