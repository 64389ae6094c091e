/*
 * A 27-slot chest block entity that keeps its own items list and overrides the container methods
 * to read and write that list. The menu from m_6555_ is built over this object, so moves a player
 * makes in the menu go through these overrides. Save and load serialize the same list through
 * ContainerHelper.
 */
package sydazo.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import sydazo.init.TraditionalCraftModBlockEntities;

public class OsmanthusChestBlockEntity extends ChestBlockEntity {
	/**
	 * The size is fixed at 27; m_6643_ reports it, and load rebuilds a list of this size before
	 * filling it.
	 */
	private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

	public OsmanthusChestBlockEntity(BlockPos pos, BlockState state) {
		super(TraditionalCraftModBlockEntities.OSMANTHUS_CHEST.get(), pos, state);
	}

	@Override
	protected Component m_6820_() {
		return Component.m_237115_("container.chest");
	}

	@Override
	protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return ChestMenu.m_39237_(id, inventory, this);
	}

	@Override
	public int m_6643_() {
		return items.size();
	}

	@Override
	public boolean m_7983_() {
		// Returns false at the first non-empty slot, so the result is true only when every slot is
		// empty.
		for (ItemStack item : items) {
			if (!item.m_41619_()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public ItemStack m_8020_(int index) {
		return items.get(index);
	}

	@Override
	public ItemStack m_7407_(int index, int count) {
		ItemStack itemStack = items.get(index);
		if (itemStack.m_41619_()) {
			return ItemStack.f_41583_;
		}
		// The whole stack is handed over when count covers it. With 10 items and count 64, the
		// slot empties and the 10 are returned; with count 4, m_41620_ splits off 4 and 6 remain.
		if (itemStack.m_41613_() <= count) {
			items.set(index, ItemStack.f_41583_);
			return itemStack;
		} else {
			ItemStack splitStack = itemStack.m_41620_(count);
			if (itemStack.m_41613_() == 0) {
				items.set(index, ItemStack.f_41583_);
			}
			return splitStack;
		}
	}

	@Override
	public ItemStack m_8016_(int index) {
		ItemStack itemStack = items.get(index);
		items.set(index, ItemStack.f_41583_);
		return itemStack;
	}

	@Override
	public void m_6836_(int index, ItemStack itemStack) {
		items.set(index, itemStack);
		// The stored object is the same one being trimmed, so the slot itself ends up capped at
		// m_6893_.
		if (itemStack.m_41613_() > m_6893_()) {
			itemStack.m_41764_(m_6893_());
		}
	}

	@Override
	public boolean m_6542_(Player player) {
		return Container.m_272074_(this, player);
	}

	@Override
	public void m_6211_() {
		items.clear();
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		// A fresh empty list is created first, so slots absent from the tag load as empty instead
		// of keeping old items.
		items = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
		ContainerHelper.m_18980_(tag, items);
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		ContainerHelper.m_18973_(tag, items);
	}
}
