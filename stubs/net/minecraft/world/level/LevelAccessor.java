// Stand-in for Minecraft's LevelAccessor: read and write access to a level, with ticks, sounds and entities.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader {
	boolean m_7731_(BlockPos pos, BlockState state, int flags);
	boolean m_7471_(BlockPos pos, boolean moving);
	boolean m_46961_(BlockPos pos, boolean drop);
	void m_186460_(BlockPos pos, Block block, int delay);
	void m_186469_(BlockPos pos, Fluid fluid, int delay);
	void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
	void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
	RandomSource m_213780_();
	@Nullable
	MinecraftServer m_7654_();
	boolean m_7967_(Entity entity);
	<T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter);
	/**
	 * Spectators pass here and in m_45933_; Minecraft's two-argument forms of both filter them
	 * out.
	 */
	default <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) { return m_6443_(clazz, box, e -> true); }
	List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter);
	default List<Entity> m_45933_(@Nullable Entity except, AABB box) { return m_6249_(except, box, e -> true); }
	List<? extends Player> m_6907_();
	/**
	 * Game events vanish here, so no listener such as a sculk sensor hears them.
	 */
	default void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos) {}
}
