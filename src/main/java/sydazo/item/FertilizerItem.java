/*
 * Turns three specific vanilla ground blocks into the mod's black soil when the item is used on
 * them. Each conversion consumes one fertilizer outside creative mode and shows a burst of
 * particles. Any other block falls through to the default item behavior. The tooltip adds one
 * translated description line.
 */
package sydazo.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import sydazo.init.TraditionalCraftModBlocks;

public class FertilizerItem extends Item {

	public FertilizerItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level world = context.m_43725_();
		BlockPos pos = context.m_8083_();
		BlockState state = world.m_8055_(pos);
		ItemStack itemStack = context.m_43722_();

		// Only the three listed blocks qualify; their block states are discarded and replaced by
		// black soil's default state.
		if (state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_) || state.m_60713_(Blocks.f_50599_)) {
			// The block is set on both client and server, not just one side.
			world.m_46597_(pos, TraditionalCraftModBlocks.BLACKSOIL.get().m_49966_());

			if (!context.m_43723_().m_7500_()) {
				itemStack.m_41774_(1);
			}

			spawnSporeBlossomParticles(world, pos);

			// Success is sided: the client gets a success that swings the hand, the server a
			// consume result.
			return InteractionResult.m_19078_(world.m_5776_());
		}

		return super.m_6225_(context);
	}

	private void spawnSporeBlossomParticles(Level world, BlockPos pos) {
		// Particles are sent through ServerLevel, so the cast is guarded to the server: 20
		// particles centered above the block, spread 0.75/1.0/0.75, speed 0.05.
		if (!world.m_5776_()) {
			((ServerLevel) world).m_8767_(ParticleTypes.f_175833_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0,
					pos.m_123343_() + 0.5, 20, 0.75, 1.0, 0.75, 0.05);
		}
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		// The text comes from this language key and is added after any lines from the base class.
		list.add(Component.m_237115_("item.sydazo.fertilizer.description_0"));
	}
}
