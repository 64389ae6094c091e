// Stand-in for Minecraft's Block: a block kind with its state definition, drops and the hooks blocks override (with Forge's block extensions).
package net.minecraft.world.level.block;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.IPlantable;

public class Block extends BlockBehaviour implements ItemLike {
	protected final StateDefinition<Block, BlockState> f_49792_;
	private BlockState defaultState;

	public Block(Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		m_7926_(builder);
		f_49792_ = builder.create(BlockState::new);
		m_49959_(f_49792_.m_61090_());
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
	protected final void m_49959_(BlockState state) { defaultState = state; }
	public final BlockState m_49966_() { return defaultState; }
	public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

	public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.m_166049_(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }

	@Nullable
	public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}
	public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {}
	public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) { return new ItemStack(this); }
	public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter level, BlockPos pos, Player player) { return m_7397_(level, pos, state); }
	/**
	 * Both fire values are 0 here unless overridden; Forge's defaults read the fire block's
	 * tables, so planks and the like burn.
	 */
	public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) { return 0; }
	public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) { return 0; }
	/**
	 * Only a bush's own ground test counts here; Forge's default also accepts ground by plant type
	 * and handles cactus and sugar cane.
	 */
	public boolean canSustainPlant(BlockState state, BlockGetter level, BlockPos pos, Direction facing, IPlantable plantable) { return plantable instanceof BushBlock b && b.m_6266_(state, level, pos); }

	@Override public Item m_5456_() { return Item.m_41439_(this); }

	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
		ServerLevel level = builder.m_287258_();
		LootTable table = id == null ? LootTable.f_79105_ : level.m_7654_().m_278653_().m_278676_(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()));
		// With no loot table found, a minecraft block drops itself here; Minecraft would drop
		// nothing.
		if (table == LootTable.f_79105_ && id != null && id.m_135827_().equals("minecraft")) return m_5456_() == net.minecraft.world.item.Items.f_41852_ ? List.of() : List.of(new ItemStack(this));
		return table.m_287195_(builder.m_287286_(LootContextParams.f_81461_, state).m_287235_(LootContextParamSets.f_81421_));
	}

	public static List<ItemStack> m_49869_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be) { return m_49874_(state, level, pos, be, null, ItemStack.f_41583_); }
	public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
		LootParams.Builder b = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos)).m_287286_(LootContextParams.f_81463_, tool)
			.m_287289_(LootContextParams.f_81455_, entity).m_287289_(LootContextParams.f_81462_, be);
		return state.m_60734_().m_49635_(state, b);
	}
	public static void m_49950_(BlockState state, Level level, BlockPos pos) { m_49892_(state, level, pos, null, null, ItemStack.f_41583_); }
	/**
	 * No spawnAfterBreak call is made here, so no experience drops, unlike Minecraft.
	 */
	public static void m_49892_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
		if (level instanceof ServerLevel sl) for (ItemStack s : m_49874_(state, sl, pos, be, entity, tool)) m_49840_(level, pos, s);
	}
	public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
		// The doTileDrops rule is not checked here, unlike Minecraft.
		if (level.f_46443_ || stack.m_41619_()) return;
		ItemEntity e = new ItemEntity(level, pos.m_123341_() + 0.25 + level.f_46441_.m_188500_() * 0.5, pos.m_123342_() + 0.25 + level.f_46441_.m_188500_() * 0.5, pos.m_123343_() + 0.25 + level.f_46441_.m_188500_() * 0.5, stack);
		e.m_32010_(10);
		level.m_7967_(e);
	}
	/**
	 * Only drops here; Minecraft also awards the mined stat and adds exhaustion.
	 */
	public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity be, ItemStack tool) { m_49892_(state, level, pos, be, player, tool); }

	@Override public String toString() { return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}"; }
}
