// Stand-in for Minecraft's Explosion: finds the blocks and entities in reach, posts Forge's Detonate, hurts and pushes entities, breaks blocks when allowed.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

public class Explosion {
	private final Level level;
	@Nullable private final Entity source;
	private final double x, y, z;
	private final float radius;
	private final boolean fire;
	private final BlockInteraction interaction;
	private final List<BlockPos> toBlow = new ArrayList<>();

	public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
		this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius; this.fire = fire; this.interaction = interaction;
	}

	public Vec3 getPosition() { return new Vec3(x, y, z); }

	/**
	 * Blocks are picked here from a cube by distance and a random power, with no rays, and
	 * entities are hurt with no exposure check and pushed with no protection-reduced knockback,
	 * unlike Minecraft.
	 */
	public void m_46061_() {
		int r = (int) Math.ceil(radius);
		for (BlockPos p : BlockPos.m_121886_((int) Math.floor(x) - r, (int) Math.floor(y) - r, (int) Math.floor(z) - r, (int) Math.floor(x) + r, (int) Math.floor(y) + r, (int) Math.floor(z) + r)) {
			BlockState s = level.m_8055_(p);
			double dist = Vec3.m_82512_(p).m_82554_(getPosition());
			float power = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F);
			if (!s.m_60795_() && power - dist * 0.75 - (s.m_60734_().m_7325_() + 0.3F) * 0.3F > 0) toBlow.add(p);
		}
		double d = radius * 2;
		List<Entity> list = level.m_45933_(source, new AABB(x - d - 1, y - d - 1, z - d - 1, x + d + 1, y + d + 1, z + d + 1));
		MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, list));
		for (Entity e : list) {
			Vec3 off = e.m_20182_().m_82546_(getPosition());
			double dist = off.m_82553_() / d;
			if (dist > 1) continue;
			double impact = 1 - dist;
			e.m_6469_(level.m_269111_().m_269036_(source, source), (float) ((impact * impact + impact) / 2 * 7 * d + 1));
			if (off.m_82553_() > 0) e.m_20256_(e.m_20184_().m_82549_(off.m_82541_().m_82490_(impact)));
		}
	}

	public void m_46075_(boolean particles) {
		// Unlike Minecraft, no sound or particles play, and KEEP also skips the fire step.
		if (interaction == BlockInteraction.KEEP || level.f_46443_) return;
		for (BlockPos p : toBlow) {
			BlockState s = level.m_8055_(p);
			if (s.m_60795_()) continue;
			Block.m_49892_(s, level, p, level.m_7702_(p), source, ItemStack.f_41583_);
			level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
		}
		if (fire) for (BlockPos p : toBlow)
			if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7495_()).m_280296_()) level.m_46597_(p, Blocks.f_50083_.m_49966_());
	}

	public enum BlockInteraction { KEEP, DESTROY }
}
