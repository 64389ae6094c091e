// Stand-in for Minecraft's Slot: one container slot shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	private final int slot;
	public final Container f_40218_;
	public int f_40219_;

	/**
	 * The x and y arguments are dropped, while Minecraft keeps them as the slot's screen position.
	 */
	public Slot(Container container, int slot, int x, int y) {
		f_40218_ = container;
		this.slot = slot;
	}

	public int m_150661_() { return slot; }
	public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }
	public boolean m_6657_() { return !m_7993_().m_41619_(); }
	public void m_5852_(ItemStack stack) { f_40218_.m_6836_(slot, stack); m_6654_(); }
	public void m_6654_() { f_40218_.m_6596_(); }
	public boolean m_5857_(ItemStack stack) { return true; }
	public int m_5866_(ItemStack stack) { return Math.min(f_40218_.m_6893_(), stack.m_41741_()); }
	public boolean m_8010_(Player player) { return true; }
	public ItemStack m_6201_(int amount) { return f_40218_.m_7407_(slot, amount); }
}
