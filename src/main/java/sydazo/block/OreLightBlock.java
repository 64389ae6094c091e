/*
 * Removes stone near this block and spawns a randomly chosen ore item above it. Each conversion is
 * paid for in one of two ways: resetting a nearby FireandglowBlock whose f_52244_ value is 3 back
 * to 0, or reducing a GLOW_GUNPOWER item entity lying by the block. m_6807_ and both exits of
 * m_213897_'s server branch call world.m_186460_ with this block and a delay of 100, and each pass
 * needs at least one Blocks.f_50069_ block in the 9 by 9 layer at pos.m_7495_(). tryConvertOneOre
 * picks one such stone and queues a timed sequence through TraditionalCraftMod.queueServerWork:
 * crack overlays sent to all players, break bursts, particle trails toward the block, and at delay
 * 40 the stone's removal and the ore drop. getRandomOre draws the ore by weight from
 * OreWeightManager's base weights plus, when its hardness option is on, ore-tagged blocks weighted
 * by hardness. The queued lambdas read world state only when they run, not when they are queued.
 */
package sydazo.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundBlockDestructionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import sydazo.TraditionalCraftMod;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModItems;
import sydazo.util.OreWeightManager;

public class OreLightBlock extends Block {
	public static final EnumProperty<OnfireProperty> ONFIRE = EnumProperty.m_61587_("onfire", OnfireProperty.class);
	BlockParticleOption stoneParticle = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());

	public OreLightBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56739_).m_60913_(1f, 10f).m_60955_()
				.m_60924_((bs, br, bp) -> false));
		m_49959_(this.f_49792_.m_61090_().m_61124_(ONFIRE, OnfireProperty.TRUE));
	}

	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return m_49796_(4, 0, 4, 12, 12, 12);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// ONFIRE must be registered here so that the m_61124_(ONFIRE, ...) calls in the
		// constructor and in m_5573_ have a property to set.
		builder.m_61104_(new Property[] { ONFIRE });
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		return super.m_5573_(context).m_61124_(ONFIRE, OnfireProperty.TRUE);
	}

	@Override
	public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.m_6807_(blockstate, world, pos, oldState, moving);
		world.m_186460_(pos, this, 100);
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		if (!world.m_5776_()) {
			// With no Blocks.f_50069_ block in the 9 by 9 layer at pos.m_7495_(), the pass returns
			// before looking for a plant or gunpowder, so neither is spent.
			List<BlockPos> stonePositions = findStonesInRange(world, pos.m_7495_(), 4);
			if (stonePositions.isEmpty()) {
				world.m_186460_(pos, this, 100);
				return;
			}
			boolean consumed = false;
			// The plant is tried first, and the gunpowder search runs only when this path did not
			// report a conversion.
			BlockPos targetPlantPos = findMatureFireandglow(world, pos, 4);
			if (targetPlantPos != null) {
				// The plant's f_52244_ goes from 3 back to 0 before tryConvertOneOre is called,
				// and it stays reset whatever that call returns.
				world.m_7731_(targetPlantPos,
						TraditionalCraftModBlocks.FIREANDGLOW.get().m_49966_()
								.m_61124_(FireandglowBlock.f_52244_, 0),
						3);
				world.m_8767_(ParticleTypes.f_123762_, targetPlantPos.m_123341_() + 0.5,
						targetPlantPos.m_123342_() + 0.5, targetPlantPos.m_123343_() + 0.5, 15, 0.5, 0.5, 0.5, 0.05);
				world.m_5594_(null, targetPlantPos, SoundEvents.f_11838_, SoundSource.BLOCKS, 0.5F, 1.0F);
				if (tryConvertOneOre(world, pos.m_7495_(), pos, random)) {
					consumed = true;
				}
			}
			if (!consumed) {
				ItemStack gunpowderStack = findGlowGunpowderNearby(world, pos);
				if (!gunpowderStack.m_41619_()) {
					gunpowderStack.m_41774_(1);
					if (tryConvertOneOre(world, pos.m_7495_(), pos, random)) {
						consumed = true;
					}
				}
			}
			world.m_186460_(pos, this, 100);
		}
	}

	/**
	 * Walks dx, then dz, then dy from -1 to 1, covering 9 by 9 by 3 = 243 positions for radius 4,
	 * and returns the first FireandglowBlock with f_52244_ equal to 3. Example: matches at dx -4
	 * and dx 2 yield the dx -4 one, and null means none was found.
	 */
	private BlockPos findMatureFireandglow(ServerLevel world, BlockPos centerPos, int radius) {
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				for (int dy = -1; dy <= 1; dy++) {
					BlockPos checkPos = centerPos.m_7918_(dx, dy, dz);
					BlockState state = world.m_8055_(checkPos);
					if (state.m_60734_() instanceof FireandglowBlock
							&& state.m_61143_(FireandglowBlock.f_52244_) == 3) {
						return checkPos;
					}
				}
			}
		}
		return null;
	}

	private ItemStack findGlowGunpowderNearby(ServerLevel world, BlockPos pos) {
		// The box runs from x-1 to x+2 and z-1 to z+2, and from y to y+2, which is the block's
		// column widened by one on each side and two high. The first GLOW_GUNPOWER entity in the
		// list is used, and with none, ItemStack.f_41583_ comes back.
		AABB searchArea = new AABB(pos.m_123341_() - 1, pos.m_123342_(), pos.m_123343_() - 1, pos.m_123341_() + 2,
				pos.m_123342_() + 2, pos.m_123343_() + 2);
		for (ItemEntity itemEntity : world.m_45976_(ItemEntity.class, searchArea)) {
			if (itemEntity.m_32055_().m_41720_() == TraditionalCraftModItems.GLOW_GUNPOWER.get()) {
				return itemEntity.m_32055_();
			}
		}
		return ItemStack.f_41583_;
	}

	/**
	 * Returns false only when the layer at centerPos has no Blocks.f_50069_ block. Otherwise it
	 * fixes the stone (chosen by random.m_188503_ over the list size) and the ore, queues the
	 * whole sequence, and returns true before any of it runs.
	 */
	private boolean tryConvertOneOre(ServerLevel world, BlockPos centerPos, BlockPos lightPos, RandomSource random) {
		List<BlockPos> stonePositions = findStonesInRange(world, centerPos, 4);
		if (!stonePositions.isEmpty()) {
			BlockPos targetPos = stonePositions.get(random.m_188503_(stonePositions.size()));
			BlockState oreState = getRandomOre(random, world);
			BlockParticleOption oreParticle = new BlockParticleOption(ParticleTypes.f_123794_, oreState);
			// One id covers every crack packet of this conversion, including the final -1, so each
			// stage is sent for the same overlay. It comes from world.m_213780_(), not from the
			// random passed in.
			int damageId = world.m_213780_().m_188503_(100000);
			// Timeline: crack stages 0 to 9 at delays 0, 4, ..., 36; nine break bursts at 1, 5,
			// ..., 33; five trails starting at 1, 7, 13, 19 and 25; rising particles starting at
			// 25; removal at 40.
			for (int i = 0; i < 10; i++) {
				final int stage = i;
				TraditionalCraftMod.queueServerWork(i * 4, () -> sendBlockDestructionToAll(world, damageId, targetPos, stage));
			}
			for (int i = 0; i < 9; i++) {
				TraditionalCraftMod.queueServerWork(1 + i * 4, () -> spawnStoneBreakParticles(world, targetPos, oreParticle));
			}
			for (int i = 0; i < 5; i++) {
				TraditionalCraftMod.queueServerWork(1 + i * 6, () -> spawnParticlesFlyToLight(world, targetPos, lightPos, oreParticle));
			}
			TraditionalCraftMod.queueServerWork(25, () -> spawnUpwardParticles(world, lightPos, oreParticle));
			// Runs after the last crack stage at 36. Only a stone still at targetPos by then is
			// replaced.
			TraditionalCraftMod.queueServerWork(40, () -> {
				// The overlay reset and the break burst run even if the stone is already gone;
				// only the removal and the ore drop depend on the check below.
				sendBlockDestructionToAll(world, damageId, targetPos, -1);
				spawnStoneBreakParticles(world, targetPos, oreParticle);
				if (world.m_8055_(targetPos).m_60713_(Blocks.f_50069_)) {
					world.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3);
					spawnOreDrop(world, lightPos, oreState);
				}
			});
			return true;
		}
		return false;
	}

	private void sendBlockDestructionToAll(ServerLevel level, int damageId, BlockPos pos, int progress) {
		ClientboundBlockDestructionPacket packet = new ClientboundBlockDestructionPacket(damageId, pos, progress);
		for (ServerPlayer player : level.m_6907_()) {
			player.f_8906_.m_9829_(packet);
		}
	}

	private void spawnStoneBreakParticles(ServerLevel world, BlockPos pos, BlockParticleOption oreParticle) {
		world.f_46441_.m_188499_();
		world.m_8767_(stoneParticle, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 30, 0.5, 0.5,
				0.5, 0.15);
		world.m_5594_(null, pos, SoundEvents.f_12442_, SoundSource.BLOCKS, 0.8F,
				0.7F + world.f_46441_.m_188501_() * 0.3F);
	}

	private void spawnParticlesFlyToLight(ServerLevel world, BlockPos stonePos, BlockPos lightPos,
			BlockParticleOption oreParticle) {
		double startX = stonePos.m_123341_() + 0.5;
		double startY = stonePos.m_123342_() + 0.5;
		double startZ = stonePos.m_123343_() + 0.5;
		double endX = lightPos.m_123341_() + 0.5;
		double endY = lightPos.m_123342_() + 1.2;
		double endZ = lightPos.m_123343_() + 0.5;
		double dx = endX - startX;
		double dy = endY - startY;
		double dz = endZ - startZ;
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		// The trail gets about one point per 0.2 blocks of distance, plus 5. Example: a stone 3
		// blocks east of and 1 below this block gives offsets (-3, 1.7, 0) with length about 3.45,
		// so 17 + 5 = 22 steps and 23 points queued at delays 0 to 22. Only the last point, at the
		// end point, uses the ore particle.
		int steps = (int) (distance / 0.2) + 5;
		for (int i = 0; i <= steps; i++) {
			double t = (double) i / steps;
			double px = startX + dx * t;
			double py = startY + dy * t;
			double pz = startZ + dz * t;
			double offset = 0.08;
			double fx = px + (world.f_46441_.m_188500_() - 0.5) * offset;
			double fy = py + (world.f_46441_.m_188500_() - 0.5) * offset;
			double fz = pz + (world.f_46441_.m_188500_() - 0.5) * offset;
			int currentStep = i;
			TraditionalCraftMod.queueServerWork(i * 1, () -> {
				boolean isStone = (currentStep != steps);
				world.m_8767_(isStone ? stoneParticle : oreParticle, fx, fy, fz, 1, 0.01, 0.01, 0.01, 0.0);
			});
		}
		final double endXFinal = endX;
		final double endYFinal = endY;
		final double endZFinal = endZ;
		// The 15-particle burst at the end point, 1.2 above the block's base, comes two steps
		// after the last trail point.
		TraditionalCraftMod.queueServerWork(steps + 2, () -> {
			boolean isStone = (world.f_46441_.m_188499_());
			world.m_8767_(isStone ? stoneParticle : oreParticle, endXFinal, endYFinal, endZFinal, 15, 0.4, 0.4, 0.4,
					0.1);
		});
	}

	private void spawnOreDrop(ServerLevel world, BlockPos lightPos, BlockState oreState) {
		// Fallback order: first the item from oreState's block via m_5456_(); when that stack's
		// m_41619_() is true, the first stack Block.m_49869_ gives for oreState at lightPos; when
		// that list is empty too, a Blocks.f_50069_ item.
		ItemStack oreItem = new ItemStack(oreState.m_60734_().m_5456_());
		if (oreItem.m_41619_()) {
			oreState.m_60734_();
			List<ItemStack> drops = Block.m_49869_(oreState, world, lightPos, null);
			if (!drops.isEmpty()) {
				oreItem = drops.get(0);
			} else {
				oreItem = new ItemStack(Blocks.f_50069_);
			}
		}
		ItemEntity itemEntity = new ItemEntity(world, lightPos.m_123341_() + 0.5, lightPos.m_123342_() + 1.5,
				lightPos.m_123343_() + 0.5, oreItem);
		itemEntity.m_20334_((world.f_46441_.m_188500_() - 0.4) * 0.3, 0.4 + world.f_46441_.m_188500_() * 0.2,
				(world.f_46441_.m_188500_() - 0.4) * 0.3);
		itemEntity.m_32010_(20);
		world.m_7967_(itemEntity);
	}

	private void spawnUpwardParticles(ServerLevel world, BlockPos pos, BlockParticleOption oreParticle) {
		for (int i = 0; i < 10; i++) {
			TraditionalCraftMod.queueServerWork(i * 2, () -> {
				double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.3;
				double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.3;
				boolean isLava = (world.f_46441_.m_188499_());
				world.m_8767_(isLava ? ParticleTypes.f_123756_ : oreParticle, pos.m_123341_() + 0.5 + offsetX,
						pos.m_123342_() + 1.05, pos.m_123343_() + 0.5 + offsetZ, 2, 0.02, 0.02, 0.02, 0.0);
			});
		}
	}

	/**
	 * Only the layer at centerPos's y is checked, giving (2r+1) squared positions, 81 for radius
	 * 4, collected x-major. An empty list means none matched.
	 */
	private List<BlockPos> findStonesInRange(ServerLevel world, BlockPos centerPos, int radius) {
		List<BlockPos> positions = new ArrayList<>();
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				BlockPos checkPos = centerPos.m_7918_(x, 0, z);
				if (world.m_8055_(checkPos).m_60713_(Blocks.f_50069_)) {
					positions.add(checkPos);
				}
			}
		}
		return positions;
	}

	private BlockState getRandomOre(RandomSource random, ServerLevel world) {
		OreWeightManager.OreConfig config = OreWeightManager.getOreConfig();
		Map<Block, Integer> oreWeights = new HashMap<>();
		for (Map.Entry<String, Integer> entry : config.baseWeights.entrySet()) {
			Block block = OreWeightManager.getBlockFromName(entry.getKey());
			if (block != null) {
				oreWeights.put(block, entry.getValue());
			}
		}
		if (config.hardness.enable) {
			String[] oreTagNames = { "minecraft:ores", "sydazo:ores", "forge:ores", "c:ores" };
			for (String tagName : oreTagNames) {
				try {
					TagKey<Block> oreTag = BlockTags.create(new ResourceLocation(tagName));
					for (Holder<Block> holder : world.m_9598_().m_175515_(Registries.f_256747_).m_206058_(oreTag)) {
						Block block = holder.m_203334_();
						// Base weights win over hardness weights, and among the four tags the
						// first one to list a block sets its weight. Hardness is read from the
						// default state at (0, 0, 0), not at the stone.
						if (!oreWeights.containsKey(block)) {
							float hardness = block.m_49966_().m_60800_(world, new BlockPos(0, 0, 0));
							int weight = OreWeightManager.getWeightByHardness(hardness, config.hardness.weights);
							oreWeights.put(block, weight);
						}
					}
				} catch (Exception e) {
				}
			}
		}
		int totalWeight = oreWeights.values().stream().mapToInt(Integer::intValue).sum();
		if (totalWeight == 0) {
			return Blocks.f_49997_.m_49966_();
		}
		// This is a cumulative pick. Example: weights A=5 then B=3 in iteration order give a total
		// of 8, so rolls 0 to 4 pick A and rolls 5 to 7 pick B. HashMap order is unspecified, but
		// each block still covers a span equal to its weight.
		int roll = random.m_188503_(totalWeight);
		int currentWeight = 0;
		for (Map.Entry<Block, Integer> entry : oreWeights.entrySet()) {
			currentWeight += entry.getValue();
			if (roll < currentWeight) {
				return entry.getKey().m_49966_();
			}
		}
		return Blocks.f_49997_.m_49966_();
	}

	private Block getBlockFromName(String blockName) {
		try {
			ResourceLocation location = new ResourceLocation(blockName);
			return ForgeRegistries.BLOCKS.getValue(location);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Keys are either "min-max", matched as min <= hardness < max, or a lone "min", matched as
	 * hardness >= min. The first match in map order wins, and no match or a parse exception gives
	 * 3. Example: hardness 3.0 misses "0-3" but hits "3-5"; "5-" splits to one part and acts as >=
	 * 5; "-1-2" splits into three parts and is skipped.
	 */
	private int getWeightByHardness(Block oreBlock, ServerLevel world, Map<String, Integer> hardnessWeights) {
		try {
			BlockPos dummyPos = new BlockPos(0, 0, 0);
			float hardness = oreBlock.m_49966_().m_60800_(world, dummyPos);
			for (Map.Entry<String, Integer> entry : hardnessWeights.entrySet()) {
				String[] range = entry.getKey().split("-");
				if (range.length == 2) {
					float min = Float.parseFloat(range[0]);
					float max = Float.parseFloat(range[1]);
					if (hardness >= min && hardness < max) {
						return entry.getValue();
					}
				} else if (range.length == 1) {
					if (hardness >= Float.parseFloat(range[0])) {
						return entry.getValue();
					}
				}
			}
			return 3;
		} catch (Exception e) {
			return 3;
		}
	}

	public static enum OnfireProperty implements StringRepresentable {
		/**
		 * ONFIRE serializes these values as "true" and "false", as returned by m_7912_.
		 */
		TRUE("true"), FALSE("false");
		private final String name;

		private OnfireProperty(String name) {
			this.name = name;
		}

		public String m_7912_() {
			return this.name;
		}
	}
}
