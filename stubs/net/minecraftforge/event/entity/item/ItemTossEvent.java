// Stand-in for Forge's ItemTossEvent: posted when a player drops an item entity.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityEvent;

public class ItemTossEvent extends EntityEvent {
	public ItemTossEvent(ItemEntity entity, Player player) {
		super(entity);
	}

	@Override
	public ItemEntity getEntity() {
		return (ItemEntity) super.getEntity();
	}
}
