/*
 * Keeps the hatch countdown in the HATCH_TIME state and everything else in NienEggBlockEntity. A
 * new egg starts at 600, and the entity's ticker runs only on the server. When the egg is placed,
 * m_6402_ records the placer's UUID and the level time in the entity.
 */
package sydazo.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import sydazo.block.entity.NienEggBlockEntity;
import sydazo.init.TraditionalCraftModBlockEntities;

/**
 * Hatches a tamed Nien for whoever placed it. HATCH_TIME is the seconds left, counted down by
 * the block entity.
 */
public class NienEggBlock extends Block implements EntityBlock {
	/**
	 * The range is 0 to 600, so a full countdown of 600 seconds lasts ten minutes; the state
	 * cannot hold values outside this range.
	 */
	public static final IntegerProperty HATCH_TIME = IntegerProperty.m_61631_("hatch_time", 0, 600);

	public NienEggBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60913_(1f, 10f));
		// Every new egg starts at the top of the range, 600.
		m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH_TIME, 600));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(HATCH_TIME);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new NienEggBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// Returns null on the client or for any other type, so the countdown runs only on the
		// server; tick gets the level, the position and the current state.
		return !level.f_46443_ && type == TraditionalCraftModBlockEntities.NIEN_EGG.get() ?
				(lvl, pos, blockState, blockEntity) -> ((NienEggBlockEntity) blockEntity).tick(lvl, pos, blockState)
				: null;
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.m_6402_(level, pos, state, placer, stack);
		// Done here and not in m_6807_, which runs again each time the countdown rewrites
		// HATCH_TIME.
		if (level.m_7702_(pos) instanceof NienEggBlockEntity egg) {
			// A null placer leaves the owner unset, but the placed time is still stored.
			if (placer != null)
				egg.setOwnerUUID(placer.m_20148_());
			egg.setPlacedTime(level.m_46467_());
		}
	}
}
