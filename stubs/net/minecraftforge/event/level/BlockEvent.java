// Stand-in for Forge's BlockEvent: BlockToolModificationEvent lets a listener choose the state a tool action turns a block into.
package net.minecraftforge.event.level;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
	private final BlockState state;

	public BlockEvent(BlockState state) {
		this.state = state;
	}

	public BlockState getState() {
		return state;
	}

	public static class BlockToolModificationEvent extends BlockEvent {
		private final UseOnContext context;
		private final ToolAction toolAction;
		private BlockState state;

		/**
		 * simulate is dropped; Forge keeps it, so listeners can ask whether the change is only
		 * simulated.
		 */
		public BlockToolModificationEvent(BlockState originalState, UseOnContext context, ToolAction toolAction, boolean simulate) {
			super(originalState);
			this.context = context;
			this.toolAction = toolAction;
			this.state = originalState;
		}

		public ToolAction getToolAction() {
			return toolAction;
		}

		public UseOnContext getContext() {
			return context;
		}

		public void setFinalState(BlockState finalState) {
			this.state = finalState;
		}

		public BlockState getFinalState() {
			return state;
		}
	}
}
