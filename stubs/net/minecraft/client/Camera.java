// Stand-in for Minecraft's Camera: the entity the client view is attached to.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;

public class Camera {
	private Entity entity;

	public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
		this.entity = entity;
	}

	public Entity m_90592_() {
		return entity;
	}
}
