// Stand-in for Minecraft's BlockEntityType: a kind of block entity and the blocks it is valid for.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<ChestBlockEntity> f_58918_ = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "minecraft:chest",
		Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_, Blocks.f_50325_).m_58966_(null));
	private final Set<Block> validBlocks;

	private BlockEntityType(Set<Block> validBlocks) { this.validBlocks = validBlocks; }

	public boolean m_155262_(BlockState state) { return validBlocks.contains(state.m_60734_()); }

	public interface BlockEntitySupplier<T extends BlockEntity> {
		T m_155267_(BlockPos pos, BlockState state);
	}

	public static final class Builder<T extends BlockEntity> {
		private final Set<Block> validBlocks;

		private Builder(Set<Block> validBlocks) { this.validBlocks = validBlocks; }

		/**
		 * The factory is ignored, so the built type cannot create block entities, unlike
		 * Minecraft's builder, which keeps it.
		 */
		public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) { return new Builder<>(Set.of(blocks)); }
		public BlockEntityType<T> m_58966_(Object dataType) { return new BlockEntityType<>(validBlocks); }
	}
}
