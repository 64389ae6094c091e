// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armour slots and offhand, with the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
	public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
	public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
	private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
	public int f_35977_;
	public final Player f_35978_;

	public Inventory(Player player) {
		this.f_35978_ = player;
	}

	public ItemStack m_36056_() {
		return f_35974_.get(f_35977_);
	}

	public int m_36062_() {
		for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
		return -1;
	}

	// Merges into matching stacks first, then fills free slots; returns true once nothing is left.
	public boolean m_36054_(ItemStack stack) {
		// Only main slots are scanned; Minecraft tries the selected slot and offhand first.
		if (stack.m_41619_()) return false;
		for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
			for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
				ItemStack slot = f_35974_.get(i);
				if (pass == 0 && !slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
					int n = Math.min(stack.m_41613_(), Math.min(slot.m_41741_(), m_6893_()) - slot.m_41613_());
					if (n > 0) {
						slot.m_41769_(n);
						stack.m_41774_(n);
					}
				} else if (pass == 1 && slot.m_41619_()) {
					// Puts the whole rest into one slot; Minecraft caps it at the stack limit.
					f_35974_.set(i, stack.m_41777_());
					stack.m_41764_(0);
				}
			}
		}
		return stack.m_41619_();
	}

	// Reads the slot, or puts a stack there (giving the old one) when put is not null.
	private ItemStack slot(int slot, ItemStack put) {
		for (NonNullList<ItemStack> c : compartments) {
			if (slot < c.size()) return put == null ? c.get(slot) : c.set(slot, put);
			slot -= c.size();
		}
		return ItemStack.f_41583_;
	}

	@Override
	public int m_6643_() {
		return 41;
	}

	@Override
	public boolean m_7983_() {
		for (NonNullList<ItemStack> c : compartments) for (ItemStack s : c) if (!s.m_41619_()) return false;
		return true;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return slot(slot, null);
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		ItemStack s = m_8020_(slot);
		return s.m_41619_() ? ItemStack.f_41583_ : s.m_41620_(amount);
	}

	@Override
	public ItemStack m_8016_(int slot) {
		return slot(slot, ItemStack.f_41583_);
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		slot(slot, stack);
	}

	@Override
	public void m_6596_() {
	}

	/**
	 * Always true; Minecraft also checks that the owner is present and within 8 blocks.
	 */
	@Override
	public boolean m_6542_(Player player) {
		return true;
	}

	@Override
	public void m_6211_() {
		for (NonNullList<ItemStack> c : compartments) c.clear();
	}

	public ListTag m_36026_(ListTag list) {
		for (int i = 0; i < m_6643_(); i++) {
			if (m_8020_(i).m_41619_()) continue;
			CompoundTag tag = new CompoundTag();
			// Slots are stored as flat indices 0 to 40; Minecraft saves armour from 100 and the
			// offhand at 150.
			tag.m_128344_("Slot", (byte) i);
			m_8020_(i).m_41739_(tag);
			list.add(tag);
		}
		return list;
	}

	public void m_36035_(ListTag list) {
		m_6211_();
		for (int i = 0; i < list.size(); i++) {
			CompoundTag tag = list.m_128728_(i);
			m_6836_(tag.m_128445_("Slot") & 255, ItemStack.m_41712_(tag));
		}
	}
}
