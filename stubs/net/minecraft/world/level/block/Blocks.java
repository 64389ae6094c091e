// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its jobs use, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
	public static final Block f_50016_ = reg("air", new Block(Properties.m_284310_().m_60910_().m_278183_()));
	public static final Block f_50069_ = reg("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6)));
	public static final Block f_50440_ = reg("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F).m_60977_()));
	public static final Block f_50493_ = reg("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
	public static final Block f_50546_ = reg("coarse_dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
	public static final Block f_50599_ = reg("podzol", new Block(Properties.m_284310_().m_60978_(0.5F)));
	public static final Block f_152549_ = reg("rooted_dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
	public static final Block f_50093_ = reg("farmland", new Block(Properties.m_284310_().m_60978_(0.6F)));
	public static final Block f_50034_ = reg("grass", new Block(Properties.m_284310_().m_60910_().m_60966_().m_278183_()));
	public static final Block f_50035_ = reg("fern", new Block(Properties.m_284310_().m_60910_().m_60966_().m_278183_()));
	public static final Block f_50083_ = reg("fire", new Block(Properties.m_284310_().m_60910_().m_60966_().m_278183_().m_60953_(s -> 15)));
	/**
	 * Water is a plain Block here whose one override gives a fluid state; in Minecraft water is a
	 * LiquidBlock with flowing behaviour.
	 */
	public static final Block f_49990_ = reg("water", new Block(Properties.m_284310_().m_60910_().m_278183_().m_60978_(100)) {
		@Override public FluidState m_5888_(BlockState state) { return Fluids.f_76193_.m_76145_(); }
	});
	public static final Block f_50330_ = reg("redstone_block", new Block(Properties.m_284310_().m_60913_(5, 6)) {
		@Override public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction dir) { return 15; }
	});
	public static final Block f_50087_ = reg("chest", new ChestBlock(Properties.m_284310_().m_60978_(2.5F), () -> net.minecraft.world.level.block.entity.BlockEntityType.f_58918_));
	/**
	 * The trapped chest is an ordinary ChestBlock with the same block-entity supplier as the
	 * chest; Minecraft gives it its own TrappedChestBlock class and block-entity type.
	 */
	public static final Block f_50325_ = reg("trapped_chest", new ChestBlock(Properties.m_284310_().m_60978_(2.5F), () -> net.minecraft.world.level.block.entity.BlockEntityType.f_58918_));
	public static final Block f_50618_ = reg("barrel", new Block(Properties.m_284310_().m_60978_(2.5F)));
	public static final Block f_50091_ = reg("crafting_table", new Block(Properties.m_284310_().m_60978_(2.5F)));
	public static final Block f_50398_ = reg("oak_slab", new SlabBlock(Properties.m_284310_().m_60913_(2, 3)));
	public static final Block f_50086_ = reg("oak_stairs", new StairBlock(() -> f_50069_.m_49966_(), Properties.m_284310_().m_60913_(2, 3)));
	public static final Block f_49997_ = ore("coal_ore", 3);
	public static final Block f_152505_ = ore("copper_ore", 3);
	public static final Block f_49996_ = ore("iron_ore", 3);
	public static final Block f_49995_ = ore("gold_ore", 3);
	public static final Block f_50173_ = ore("redstone_ore", 3);
	public static final Block f_50059_ = ore("lapis_ore", 3);
	public static final Block f_50089_ = ore("diamond_ore", 3);
	public static final Block f_50264_ = ore("emerald_ore", 3);
	public static final Block f_50331_ = ore("nether_quartz_ore", 3);
	public static final Block f_49998_ = ore("nether_gold_ore", 3);
	/**
	 * Through ore() ancient debris gets a blast resistance of 3 here, where Minecraft gives it
	 * 1200.
	 */
	public static final Block f_50722_ = ore("ancient_debris", 30);

	private static Block ore(String id, float hardness) { return reg(id, new Block(Properties.m_284310_().m_60913_(hardness, 3))); }
	private static <T extends Block> T reg(String id, T block) { return Registry.register(BuiltInRegistries.f_256975_, "minecraft:" + id, block); }
}
