// Stand-in for Minecraft's ProjectileUtil: the nearest entity a segment passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
	public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSq) {
		double best = maxDistSq;
		EntityHitResult result = null;
		for (Entity e : shooter.m_9236_().m_6249_(shooter, box, filter)) {
			// Minecraft grows each box by 0.3 before this clip, but this stub clips the box as it
			// is.
			Optional<Vec3> hit = e.m_20191_().m_82371_(from, to);
			if (hit.isPresent() && from.m_82557_(hit.get()) < best) {
				best = from.m_82557_(hit.get());
				result = new EntityHitResult(e, hit.get());
			}
		}
		return result;
	}
}
