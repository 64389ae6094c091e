// Stand-in for Minecraft's BlockBehaviour: a block's default behaviour, its Properties and the state base.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	protected final Properties f_60439_;

	public BlockBehaviour(Properties properties) { f_60439_ = properties; }

	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); }
	public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_60439_.hasCollision ? state.m_60808_(level, pos) : Shapes.m_83040_(); }
	/**
	 * Yields only 0 or 1, never the full 15 that Minecraft returns for solid-rendered states.
	 */
	public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) { return m_7420_(state, level, pos) ? 0 : 1; }
	/**
	 * Decided by the collision flag, not by whether the shape is a full cube as in Minecraft.
	 */
	public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return !f_60439_.hasCollision && state.m_60819_().m_76178_(); }
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		if (state.m_155947_() && !newState.m_60713_(state.m_60734_())) level.m_46747_(pos);
	}
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {}
	public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) { return state; }
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { m_213897_(state, level, pos, random); }
	public boolean m_6724_(BlockState state) { return f_60439_.randomTicks; }
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
	public boolean m_7278_(BlockState state) { return false; }
	public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; }
	public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction dir) { return 0; }
	public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }
	public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
	public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
	public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
	public boolean m_8133_(BlockState state, Level level, BlockPos pos, int id, int param) { return false; }
	public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) { return null; }
	public float m_7325_() { return f_60439_.explosionResistance; }

	public interface StatePredicate {
		boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
	}

	public static class Properties {
		boolean hasCollision = true, randomTicks, replaceable;
		float destroyTime, explosionResistance;
		ToIntFunction<BlockState> lightEmission = s -> 0;
		/**
		 * Any collidable block conducts by default here, whereas Minecraft needs a full collision
		 * cube.
		 */
		StatePredicate redstoneConductor = (s, l, p) -> s.m_60734_().f_60439_.hasCollision;

		public static Properties m_284310_() { return new Properties(); }
		/**
		 * This and the later setters that only return this store nothing, unlike Minecraft's
		 * Properties.
		 */
		public Properties m_284180_(MapColor color) { return this; }
		public Properties m_60918_(net.minecraft.world.level.block.SoundType sound) { return this; }
		public Properties m_60913_(float destroy, float resist) { destroyTime = destroy; explosionResistance = Math.max(0, resist); return this; }
		public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
		public Properties m_60966_() { return m_60978_(0); }
		public Properties m_60910_() { hasCollision = false; return this; }
		public Properties m_60955_() { return this; }
		public Properties m_60977_() { randomTicks = true; return this; }
		public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
		public Properties m_60924_(StatePredicate p) { redstoneConductor = p; return this; }
		public Properties m_60982_(StatePredicate p) { return this; }
		public Properties m_60991_(StatePredicate p) { return this; }
		public Properties m_60956_(float f) { return this; }
		public Properties m_60967_(float f) { return this; }
		public Properties m_278166_(PushReaction reaction) { return this; }
		public Properties m_278183_() { replaceable = true; return this; }
		public Properties m_222994_() { return this; }
	}

	public abstract static class BlockStateBase {
		private final Block owner;
		private final Map<Property<?>, Comparable<?>> values;

		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

		public Block m_60734_() { return owner; }
		public boolean m_60713_(Block block) { return owner == block; }
		public boolean m_204336_(TagKey<Block> tag) { return BuiltInRegistries.f_256975_.isIn(tag, owner); }
		/**
		 * Only this one block counts as air here, whereas Minecraft treats every block marked as
		 * air so.
		 */
		public boolean m_60795_() { return owner == Blocks.f_50016_; }
		public boolean m_155947_() { return owner instanceof EntityBlock; }
		public boolean m_61138_(Property<?> p) { return values.containsKey(p); }

		@SuppressWarnings("unchecked")
		public <T extends Comparable<T>> T m_61143_(Property<T> p) {
			Comparable<?> v = values.get(p);
			if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
			return (T) v;
		}

		public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
			if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
			if (!p.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + owner);
			Map<Property<?>, Comparable<?>> m = new java.util.LinkedHashMap<>(values);
			m.put(p, value);
			return owner.m_49965_().states.get(m);
		}

		public <T extends Comparable<T>> BlockState m_61122_(Property<T> p) {
			java.util.List<T> all = p.m_6908_();
			return m_61124_(p, all.get((all.indexOf(m_61143_(p)) + 1) % all.size()));
		}

		private BlockState self() { return (BlockState) this; }
		public FluidState m_60819_() { return owner.m_5888_(self()); }
		public boolean m_247087_() { return owner.f_60439_.replaceable; }
		public boolean m_280296_() { return owner.f_60439_.hasCollision && !m_60795_(); }
		public boolean m_280555_() { return m_280296_(); }
		public float m_60800_(BlockGetter level, BlockPos pos) { return owner.f_60439_.destroyTime; }
		public int m_60791_() { return owner.f_60439_.lightEmission.applyAsInt(self()); }
		public boolean m_60804_(BlockGetter level, BlockPos pos) { return owner.f_60439_.redstoneConductor.m_61035_(self(), level, pos); }
		public boolean m_60823_() { return owner.m_6724_(self()); }
		public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return owner.m_5940_(self(), level, pos, CollisionContext.m_82749_()); }
		public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5909_(self(), level, pos, CollisionContext.m_82749_()); }
		public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext c) { return owner.m_5909_(self(), level, pos, c); }
		/**
		 * Needs one box of the collision shape to cover the whole face, e.g. for UP spanning 0..1
		 * on x and z and reaching y 1, so a face covered only by several boxes together is sturdy
		 * in Minecraft but not here.
		 */
		public boolean m_60783_(BlockGetter level, BlockPos pos, Direction dir) {
			int[] st = {dir.m_122429_(), dir.m_122430_(), dir.m_122431_()};
			for (AABB b : m_60812_(level, pos).m_83299_()) {
				double[] mn = {b.f_82288_, b.f_82289_, b.f_82290_}, mx = {b.f_82291_, b.f_82292_, b.f_82293_};
				boolean ok = true;
				for (int i = 0; i < 3; i++) ok &= st[i] > 0 ? mx[i] >= 1 : st[i] < 0 ? mn[i] <= 0 : mn[i] <= 0 && mx[i] >= 1;
				if (ok) return true;
			}
			return false;
		}
		public int m_60746_(BlockGetter level, BlockPos pos, Direction dir) { return owner.m_6378_(self(), level, pos, dir); }
		public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(self(), rotation); }
		public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(self(), level, pos); }
		public BlockState m_60728_(Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) { return owner.m_7417_(self(), dir, neighbour, level, pos, neighbourPos); }
		public void m_60690_(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) { owner.m_6861_(self(), level, pos, from, fromPos, moving); }
		public void m_60696_(Level level, BlockPos pos, BlockState old, boolean moving) { owner.m_6807_(self(), level, pos, old, moving); }
		public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean moving) { owner.m_6810_(self(), level, pos, newState, moving); }
		public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213897_(self(), level, pos, random); }
		public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213898_(self(), level, pos, random); }
		/**
		 * Prints values as a map in braces, such as {age=3}, not in Minecraft's bracketed form.
		 */
		@Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
	}
}
