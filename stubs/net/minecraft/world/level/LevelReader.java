// Stand-in for Minecraft's LevelReader: read access to a level (light, emptiness, collisions).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
	boolean m_5776_();
	int m_45517_(LightLayer layer, BlockPos pos);
	boolean m_45756_(Entity entity, AABB box);
	default boolean m_45772_(AABB box) { return m_45756_(null, box); }
	default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
}
