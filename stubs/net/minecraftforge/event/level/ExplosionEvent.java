// Stand-in for Forge's ExplosionEvent: Start is posted before an explosion (cancel to stop it); Detonate is posted with the entities an explosion is about to affect (the list may be changed).
package net.minecraftforge.event.level;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
	private final Level level;

	public ExplosionEvent(Level level, Explosion explosion) {
		this.level = level;
	}

	public Level getLevel() {
		return level;
	}

	public static class Start extends ExplosionEvent {
		public Start(Level level, Explosion explosion) {
			super(level, explosion);
		}
	}

	public static class Detonate extends ExplosionEvent {
		private final List<Entity> entityList;

		public Detonate(Level level, Explosion explosion, List<Entity> entityList) {
			super(level, explosion);
			this.entityList = entityList;
		}

		public List<Entity> getAffectedEntities() {
			return entityList;
		}
	}
}
