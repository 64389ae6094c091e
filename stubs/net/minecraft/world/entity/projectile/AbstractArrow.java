// Stand-in for Minecraft's AbstractArrow: an arrow with its pickup rule (no arrow is flown here, so its other flags are not kept).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
	public Pickup f_36705_ = Pickup.DISALLOWED;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	public void m_36790_(boolean crit) {
	}

	public void m_36767_(byte pierceLevel) {
	}

	public void m_36762_(boolean shotFromCrossbow) {
	}

	public enum Pickup {
		DISALLOWED, ALLOWED
	}
}
