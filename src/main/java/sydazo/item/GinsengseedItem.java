package sydazo.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import sydazo.init.TraditionalCraftModBlocks;

public class GinsengseedItem extends ItemNameBlockItem {
	public GinsengseedItem() {
		super(TraditionalCraftModBlocks.GINSENGCROP.get(),
				new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}

	/**
	 * On BLACKSOIL or Blocks.f_50093_ with air above, the crop's default state is set one block above with flag
	 * 3, which updates neighbours and clients, and one seed is taken. Any other target falls back
	 * to normal block-item placement.
	 */
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		BlockPos pos = context.m_8083_();
		Level world = context.m_43725_();
		BlockState soilState = world.m_8055_(pos);

		if (soilState.m_60713_(
				TraditionalCraftModBlocks.BLACKSOIL.get()) ||
				soilState.m_60713_(Blocks.f_50093_)) {
			if (!world.m_8055_(pos.m_7494_()).m_60795_()) {
				return super.m_6225_(context);
			}
			world.m_7731_(pos.m_7494_(),
					TraditionalCraftModBlocks.GINSENGCROP.get().m_49966_(), 3);
			context.m_43722_().m_41774_(1);
			return InteractionResult.SUCCESS;
		}

		return super.m_6225_(context);
	}
}
