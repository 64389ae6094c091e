// Stand-in for Minecraft's Level: blocks by position, block entities, entities, time, weather and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	protected long gameTime, dayTime;
	protected boolean raining, thundering;
	public Difficulty difficulty = Difficulty.NORMAL;
	protected BlockPos spawnPos = new BlockPos(0, 64, 0);
	private DamageSources damageSources;

	protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; f_46443_ = clientSide; }

	public abstract RegistryAccess m_9598_();
	public abstract RecipeManager m_7465_();
	@Override @Nullable public MinecraftServer m_7654_() { return null; }
	public ResourceKey<Level> m_46472_() { return dimension; }
	@Override public boolean m_5776_() { return f_46443_; }
	@Override public RandomSource m_213780_() { return f_46441_; }
	public DamageSources m_269111_() { return damageSources == null ? damageSources = new DamageSources(m_9598_()) : damageSources; }
	public Difficulty m_46791_() { return difficulty; }
	public long m_46467_() { return gameTime; }
	public long m_46468_() { return dayTime; }
	public boolean m_46471_() { return raining; }
	public boolean m_46470_() { return raining && thundering; }
	public BlockPos m_220360_() { return spawnPos; }
	public boolean m_46739_(BlockPos pos) { return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_() && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000; }
	/**
	 * Any in-bounds position counts as loaded here; Minecraft also needs its chunk loaded.
	 */
	public boolean m_46749_(BlockPos pos) { return m_46739_(pos); }

	// blocks
	@Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
	public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
	@Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return m_6933_(pos, state, flags, 512); }

	public boolean m_6933_(BlockPos pos, BlockState state, int flags, int limit) {
		pos = pos.m_7949_();
		if (!m_46739_(pos)) return false;
		BlockState old = m_8055_(pos);
		if (old == state) return false;
		if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
		if (!f_46443_) {
			old.m_60753_(this, pos, state, (flags & 64) != 0);
			state.m_60696_(this, pos, old, (flags & 64) != 0);
		}
		if (state.m_155947_()) {
			BlockEntity be = m_7702_(pos);
			if (be == null || !be.m_58903_().m_155262_(state)) {
				be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
				if (be != null) m_151523_(be);
			} else be.m_155250_(state);
		} else if (old.m_155947_()) m_46747_(pos);
		if ((flags & 1) != 0) m_46672_(pos, old.m_60734_());
		if ((flags & 16) == 0 && limit > 0)
			for (Direction d : Direction.values()) {
				BlockPos np = pos.m_121945_(d);
				BlockState ns = m_8055_(np);
				BlockState upd = ns.m_60728_(d.m_122424_(), state, this, np, pos);
				if (upd != ns) {
					if (upd.m_60795_() && !ns.m_60795_()) m_46961_(np, (flags & 32) == 0);
					else m_6933_(np, upd, flags & ~33, limit - 1);
				}
			}
		return true;
	}

	@Override public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0)); }
	@Override public boolean m_46961_(BlockPos pos, boolean drop) {
		BlockState state = m_8055_(pos);
		if (state.m_60795_()) return false;
		if (drop) Block.m_49892_(state, this, pos, m_7702_(pos), null, net.minecraft.world.item.ItemStack.f_41583_);
		return m_7731_(pos, m_6425_(pos).m_76188_(), 3);
	}
	public void m_46672_(BlockPos pos, Block from) {
		if (!f_46443_) for (Direction d : Direction.values()) m_8055_(pos.m_121945_(d)).m_60690_(this, pos.m_121945_(d), from, pos, false);
	}
	/**
	 * Comparators next to the position are never updated here, unlike Minecraft.
	 */
	public void m_46717_(BlockPos pos, Block block) {}
	public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {}
	/**
	 * Only each neighbour's own signal counts here; Minecraft also counts power conducted through
	 * solid neighbours.
	 */
	public boolean m_276867_(BlockPos pos) {
		for (Direction d : Direction.values()) {
			BlockPos np = pos.m_121945_(d);
			if (m_8055_(np).m_60746_(this, np, d) > 0) return true;
		}
		return false;
	}
	public boolean m_45527_(BlockPos pos) {
		for (int y = pos.m_123342_() + 1; y < m_151558_(); y++) {
			BlockState s = m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()));
			if (s.m_280296_() || !s.m_60819_().m_76178_()) return false;
		}
		return true;
	}
	/**
	 * Light is computed on each call here: sky light is 15 or 0 from a column scan, and block
	 * light is the brightest emitter less its Manhattan distance with nothing blocking it, unlike
	 * Minecraft's stored light.
	 */
	@Override public int m_45517_(LightLayer layer, BlockPos pos) {
		if (layer == LightLayer.SKY) return m_45527_(pos) ? 15 : 0;
		int best = 0;
		for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
			int light = e.getValue().m_60791_();
			BlockPos q = e.getKey();
			if (light > best) best = Math.max(best, light - Math.abs(q.m_123341_() - pos.m_123341_()) - Math.abs(q.m_123342_() - pos.m_123342_()) - Math.abs(q.m_123343_() - pos.m_123343_()));
		}
		return best;
	}

	// block entities
	@Override @Nullable public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
	public void m_151523_(BlockEntity be) {
		BlockPos pos = be.m_58899_().m_7949_();
		if (!m_8055_(pos).m_155947_()) return;
		be.m_142339_(this);
		BlockEntity old = blockEntities.put(pos, be);
		if (old != null && old != be) old.m_7651_();
	}
	public void m_46747_(BlockPos pos) {
		BlockEntity be = blockEntities.remove(pos);
		if (be != null) be.m_7651_();
	}

	// entities
	@Override public boolean m_7967_(Entity entity) {
		if (entity.m_213877_() || entities.contains(entity)) return false;
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
		entities.add(entity);
		return true;
	}
	@Override public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities)
			if (!e.m_213877_() && clazz.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(clazz.cast(e))) out.add(clazz.cast(e));
		return out;
	}
	@Override public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) { return m_6443_(Entity.class, box, e -> e != except && filter.test(e)); }
	@Nullable public Entity entityByUuid(UUID id) {
		for (Entity e : entities) if (e.m_20148_().equals(id)) return e;
		return null;
	}
	@Override public List<? extends Player> m_6907_() { return m_6443_(Player.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), p -> true); }
	@Nullable public Player m_46003_(UUID id) { return entityByUuid(id) instanceof Player p ? p : null; }
	/**
	 * Spectators count here; Minecraft's version skips them.
	 */
	@Nullable public Player m_45930_(Entity from, double dist) {
		Player best = null;
		double bd = dist < 0 ? Double.MAX_VALUE : dist * dist;
		for (Player p : m_6907_()) {
			double d = p.m_20280_(from);
			if (d < bd) { bd = d; best = p; }
		}
		return best;
	}

	// collisions
	@Override public boolean m_45756_(@Nullable Entity entity, AABB box) {
		// Only block shapes are tested here; Minecraft also checks collidable entities and the
		// world border.
		for (BlockPos p : BlockPos.m_121886_((int) Math.floor(box.f_82288_ - 1.0E-7) - 1, (int) Math.floor(box.f_82289_ - 1.0E-7) - 1, (int) Math.floor(box.f_82290_ - 1.0E-7) - 1,
				(int) Math.floor(box.f_82291_ + 1.0E-7) + 1, (int) Math.floor(box.f_82292_ + 1.0E-7) + 1, (int) Math.floor(box.f_82293_ + 1.0E-7) + 1)) {
			BlockState s = m_8055_(p);
			if (s.m_60795_()) continue;
			VoxelShape shape = s.m_60742_(this, p, entity == null ? net.minecraft.world.phys.shapes.CollisionContext.m_82749_() : net.minecraft.world.phys.shapes.CollisionContext.m_82750_(entity)).m_83216_(p.m_123341_(), p.m_123342_(), p.m_123343_());
			if (shape.m_83299_().stream().anyMatch(b -> b.m_82381_(box.m_82400_(-1.0E-7)))) return false;
		}
		return true;
	}
	/**
	 * The ray is sampled in steps of 0.05, so the hit point lies up to a step inside the shape and
	 * thinner parts can be skipped; Minecraft clips exactly.
	 */
	public BlockHitResult m_45547_(ClipContext c) {
		Vec3 d = c.to.m_82546_(c.from);
		int steps = (int) Math.ceil(d.m_82553_() / 0.05) + 1;
		BlockPos last = BlockPos.m_274561_(c.from.f_82479_, c.from.f_82480_, c.from.f_82481_);
		for (int i = 0; i <= steps; i++) {
			Vec3 v = c.from.m_82549_(d.m_82490_((double) i / steps));
			BlockPos p = BlockPos.m_274561_(v.f_82479_, v.f_82480_, v.f_82481_);
			BlockState s = m_8055_(p);
			VoxelShape shape = c.block == ClipContext.Block.OUTLINE ? s.m_60808_(this, p) : s.m_60812_(this, p);
			boolean hit = !s.m_60795_() && shape.m_83216_(p.m_123341_(), p.m_123342_(), p.m_123343_()).m_83299_().stream().anyMatch(b -> b.m_82390_(v));
			hit |= c.fluid == ClipContext.Fluid.ANY && !s.m_60819_().m_76178_() || c.fluid == ClipContext.Fluid.SOURCE_ONLY && s.m_60819_().m_76170_();
			if (hit) {
				Direction face = last.equals(p) ? nearest(d.m_82548_()) : nearest(new Vec3(last.m_123341_() - p.m_123341_(), last.m_123342_() - p.m_123342_(), last.m_123343_() - p.m_123343_()));
				return new BlockHitResult(v, face, p, i == 0);
			}
			last = p;
		}
		return BlockHitResult.m_82426_(c.to, nearest(d), BlockPos.m_274561_(c.to.f_82479_, c.to.f_82480_, c.to.f_82481_));
	}

	private static Direction nearest(Vec3 v) {
		Direction best = Direction.UP;
		double bd = -Double.MAX_VALUE;
		for (Direction d : Direction.values()) {
			double dot = v.f_82479_ * d.m_122429_() + v.f_82480_ * d.m_122430_() + v.f_82481_ * d.m_122431_();
			if (dot > bd) { bd = dot; best = d; }
		}
		return best;
	}

	// explosions
	public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) { return m_255391_(source, x, y, z, radius, false, interaction); }
	public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
		// MOB always destroys blocks here; Minecraft follows the mobGriefing rule.
		Explosion e = new Explosion(this, source, x, y, z, radius, fire, interaction == ExplosionInteraction.NONE ? Explosion.BlockInteraction.KEEP : Explosion.BlockInteraction.DESTROY);
		if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ExplosionEvent.Start(this, e))) return e;
		e.m_46061_();
		e.m_46075_(true);
		return e;
	}

	// effects that only show or sound: nothing here
	@Override public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
	public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
	@Override public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

	// ticks
	@Override public void m_186460_(BlockPos pos, Block block, int delay) {}
	/**
	 * Block and fluid ticks are dropped here, so anything waiting on one never runs.
	 */
	@Override public void m_186469_(BlockPos pos, Fluid fluid, int delay) {}

	public void tick() {
		gameTime++;
		dayTime++;
		tickContents();
	}

	protected void tickContents() {
		for (BlockEntity be : List.copyOf(blockEntities.values())) tickBlockEntity(be);
		for (Entity e : List.copyOf(entities)) if (!e.m_213877_()) e.m_8119_();
		for (Entity e : List.copyOf(entities))
			if (e.m_213877_()) {
				entities.remove(e);
				MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
			}
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void tickBlockEntity(T be) {
		BlockState s = m_8055_(be.m_58899_());
		if (be.m_58901_() || !(s.m_60734_() instanceof EntityBlock eb)) return;
		BlockEntityTicker<T> t = eb.m_142354_(this, s, (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.m_58903_());
		if (t != null) t.m_155252_(this, be.m_58899_(), s, be);
	}

	protected Map<BlockPos, BlockState> blocks() { return blocks; }

	public enum ExplosionInteraction { NONE, MOB }
}
