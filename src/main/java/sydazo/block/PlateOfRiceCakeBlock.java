/*
 * Plate block whose BITES value counts servings eaten, from 0 to 4. Each use below 4 feeds the
 * player, applies RICE_RISE and raises BITES by one. At 4 the plate responds only to a held
 * RiceCakeItem, which resets BITES to 0 and is used up unless player.m_7500_() is true. Drops
 * depend on BITES: the block's own loot when untouched, otherwise a single Items.f_42399_.
 */
package sydazo.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import sydazo.init.TraditionalCraftModMobEffects;
import sydazo.item.RiceCakeItem;

public class PlateOfRiceCakeBlock extends Block {
	public static final IntegerProperty BITES = IntegerProperty.m_61631_("bites", 0, 4);

	public PlateOfRiceCakeBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60913_(0.3F, 3.0F).m_60955_().m_60924_((state, world, pos) -> false));
		m_49959_((this.f_49792_.m_61090_()).m_61124_(BITES, 0));
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(new Property[]{BITES});
	}

	public BlockState m_5573_(BlockPlaceContext context) {
		return m_49966_().m_61124_(BITES, 0);
	}

	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// m_49796_ takes coordinates in sixteenths of a block, so the outline is a 10-by-10
		// footprint centred on the block and 6 high.
		return m_49796_(3.0, 0.0, 3.0, 13.0, 6.0, 13.0);
	}

	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		int currentBites = state.m_61143_(BITES);
		ItemStack heldItem = player.m_21120_(hand);
		// The refill check comes before the bite-limit test so a fully eaten plate still accepts a
		// rice cake; on a plate with fewer than 4 bites, holding a rice cake just eats another
		// bite.
		if (heldItem.m_41720_() instanceof RiceCakeItem && currentBites == 4) {
			// Only the branch where level.f_46443_ is false changes anything, yet both branches
			// return SUCCESS.
			if (!level.f_46443_) {
				level.m_7731_(pos, state.m_61124_(BITES, 0), 3);
				if (!player.m_7500_())
					heldItem.m_41774_(1);
				level.m_5594_(null, pos, SoundEvents.f_12635_, SoundSource.BLOCKS, 1.0F, 1.0F);
			}
			return InteractionResult.SUCCESS;
		}
		// On an eaten plate with anything but a rice cake in hand, PASS reports the use as not
		// handled.
		if (currentBites >= 4)
			return InteractionResult.PASS;
		if (!level.f_46443_) {
			// Each bite passes 4 and 6.0F to m_38707_ and adds RICE_RISE for 12000 ticks at
			// amplifier 0, which is 10 minutes at 20 ticks per second.
			player.m_36324_().m_38707_(4, 6.0F);
			player.m_7292_(new MobEffectInstance(TraditionalCraftModMobEffects.RICE_RISE.get(), 12000, 0, false, true));
			// For example, BITES 2 becomes 3; the guard above keeps the result within the
			// property's maximum of 4.
			level.m_7731_(pos, state.m_61124_(BITES, Integer.valueOf(currentBites + 1)), 3);
			level.m_5594_(null, pos, SoundEvents.f_11912_, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
		return InteractionResult.SUCCESS;
	}

	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		int bites = state.m_61143_(BITES);
		// Only an untouched plate uses super's loot; any value from 1 to 4, including an empty
		// plate, drops one Items.f_42399_ of count 1.
		if (bites == 0)
			return super.m_49635_(state, builder);
		List<ItemStack> drops = new ArrayList<>();
		drops.add(new ItemStack(Items.f_42399_));
		return drops;
	}
}
