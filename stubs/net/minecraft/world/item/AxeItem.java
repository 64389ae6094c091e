// Stand-in for Minecraft's AxeItem: strips a log through Forge's tool-modification event, else by its STRIPPABLES map.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.level.BlockEvent;

public class AxeItem extends Item {
	/**
	 * The map is empty, so nothing strips unless an event supplies a state, while Minecraft's map
	 * pairs each vanilla log and wood with its stripped form.
	 */
	protected static final Map<Block, Block> STRIPPABLES = Map.of();

	public AxeItem(Properties p) {
		super(p);
	}

	public InteractionResult m_6225_(UseOnContext c) {
		Level level = c.m_43725_();
		BlockPos pos = c.m_8083_();
		BlockState state = level.m_8055_(pos);
		BlockEvent.BlockToolModificationEvent e = new BlockEvent.BlockToolModificationEvent(state, c, ToolActions.AXE_STRIP, false);
		if (MinecraftForge.EVENT_BUS.post(e))
			return InteractionResult.PASS;
		BlockState result = e.getFinalState();
		if (result == state) {
			Block stripped = STRIPPABLES.get(state.m_60734_());
			result = stripped == null ? null : stripped.m_49966_();
			if (result != null && state.m_61138_(BlockStateProperties.f_61365_))
				result = result.m_61124_(BlockStateProperties.f_61365_, state.m_61143_(BlockStateProperties.f_61365_));
		}
		if (result == null)
			return InteractionResult.PASS;
		level.m_7731_(pos, result, 11);
		Player player = c.m_43723_();
		if (player != null)
			c.m_43722_().m_41622_(1, player, p -> {});
		return InteractionResult.m_19078_(level.f_46443_);
	}
}
