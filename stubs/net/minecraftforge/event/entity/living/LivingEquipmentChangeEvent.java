// Stand-in for Forge's LivingEquipmentChangeEvent: posted when an equipment slot's stack changes.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEquipmentChangeEvent extends LivingEvent {
	private final EquipmentSlot slot;

	public LivingEquipmentChangeEvent(LivingEntity entity, EquipmentSlot slot, ItemStack from, ItemStack to) {
		super(entity);
		this.slot = slot;
	}

	public EquipmentSlot getSlot() {
		return slot;
	}
}
