// Stand-in for Minecraft's AbstractArrow: an arrow's pickup rule, crit, pierce and crossbow flags.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
	public Pickup f_36705_ = Pickup.DISALLOWED;
	private boolean crit;
	private byte pierceLevel;
	private boolean shotFromCrossbow;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	public void m_36790_(boolean crit) {
		this.crit = crit;
	}

	public void m_36767_(byte pierceLevel) {
		this.pierceLevel = pierceLevel;
	}

	public void m_36762_(boolean shotFromCrossbow) {
		this.shotFromCrossbow = shotFromCrossbow;
	}

	public enum Pickup {
		DISALLOWED, ALLOWED, CREATIVE_ONLY
	}
}
