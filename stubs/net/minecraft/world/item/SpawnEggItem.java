// Stand-in for Minecraft's SpawnEggItem: spawns its entity type where it is used.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
	private final EntityType<?> defaultType;

	public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties p) {
		super(p);
		defaultType = type;
	}

	public EntityType<?> m_43228_(@Nullable CompoundTag nbt) {
		// Ignores the stack's tag, while vanilla first takes the entity id from its EntityTag.
		return defaultType;
	}

	public InteractionResult m_6225_(UseOnContext c) {
		if (!(c.m_43725_() instanceof ServerLevel level))
			return InteractionResult.SUCCESS;
		BlockPos pos = c.m_8083_().m_121945_(c.m_43719_());
		if (m_43228_(c.m_43722_().m_41783_()).m_262496_(level, pos, MobSpawnType.SPAWN_EGG) != null)
			c.m_43722_().m_41774_(1);
		return InteractionResult.CONSUME;
	}
}
