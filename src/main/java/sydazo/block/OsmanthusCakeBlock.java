/*
 * A cake block where each bite, taken through m_6227_, calls foodData.m_38707_(3, 0.3F) and
 * applies two effects for 200 each at level 0. The bite counter is the inherited f_51180_
 * property: counts 0 to 5 step up by one, and the bite at 6 removes the block, so a full cake
 * gives seven bites. m_51185_ is a static method with the parent's name, so it hides the parent's
 * version rather than overriding it, and it takes effect through this class's own m_6227_.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class OsmanthusCakeBlock extends CakeBlock {
	public OsmanthusCakeBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56745_).m_60913_(0.6f, 6f).m_60956_(0.9f)
				.m_60967_(0.9f).m_60955_().m_278166_(PushReaction.DESTROY).m_60924_((bs, br, bp) -> false));
	}

	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
			BlockHitResult hit) {
		// When level.f_46443_ is set, the bite is tried once. SUCCESS ends there, and CONSUME is
		// returned when player.m_21120_(hand).m_41619_() holds; otherwise execution falls through
		// and m_51185_ is called a second time.
		if (level.f_46443_) {
			if (m_51185_(level, pos, state, player).m_19077_()) {
				return InteractionResult.SUCCESS;
			}
			if (player.m_21120_(hand).m_41619_()) {
				return InteractionResult.CONSUME;
			}
		}
		return m_51185_(level, pos, state, player);
	}

	protected static InteractionResult m_51185_(LevelAccessor level, BlockPos pos, BlockState state, Player player) {
		// A PASS here returns before any stat, food, effect or state change.
		if (!player.m_36391_(false)) {
			return InteractionResult.PASS;
		}
		player.m_36220_(Stats.f_12942_);
		FoodData foodData = player.m_36324_();
		foodData.m_38707_(3, 0.3F);
		player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
		int bites = state.m_61143_(f_51180_);
		level.m_142346_(player, GameEvent.f_157806_, pos);
		if (bites < 6) {
			level.m_7731_(pos, state.m_61124_(f_51180_, bites + 1), 3);
		} else {
			level.m_7471_(pos, false);
			level.m_142346_(player, GameEvent.f_157794_, pos);
		}
		return InteractionResult.SUCCESS;
	}
}
