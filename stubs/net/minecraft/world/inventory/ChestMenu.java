// Stand-in for Minecraft's ChestMenu: a rows-of-nine container above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
	private final Container container;
	private final int rows;

	public ChestMenu(MenuType<?> type, int id, Inventory inv, Container container, int rows) {
		super(type, id);
		this.container = container;
		this.rows = rows;
		// Minecraft first checks that the container holds at least rows * 9 slots, but this stub
		// does not.
		container.m_5856_(inv.f_35978_);
		for (int i = 0; i < rows * 9; i++)
			m_38897_(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
		for (int i = 0; i < 36; i++)
			m_38897_(new Slot(inv, (i + 9) % 36, 8 + i % 9 * 18, rows * 18 + 31 + (i < 27 ? i / 9 * 18 : 58)));
	}

	public static ChestMenu m_39234_(int id, Inventory inv) {
		return new ChestMenu(MenuType.f_39957_, id, inv, new SimpleContainer(9), 1);
	}

	public static ChestMenu m_39255_(int id, Inventory inv) {
		return new ChestMenu(MenuType.f_39959_, id, inv, new SimpleContainer(27), 3);
	}

	public static ChestMenu m_39237_(int id, Inventory inv, Container container) {
		return new ChestMenu(MenuType.f_39959_, id, inv, container, 3);
	}

	public boolean m_6875_(Player player) {
		return container.m_6542_(player);
	}

	public ItemStack m_7648_(Player player, int index) {
		Slot slot = m_38853_(index);
		if (!slot.m_6657_())
			return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		ItemStack before = stack.m_41777_();
		boolean fromChest = index < rows * 9;
		if (!m_38903_(stack, fromChest ? rows * 9 : 0, fromChest ? f_38839_.size() : rows * 9, fromChest))
			return ItemStack.f_41583_;
		if (stack.m_41619_())
			slot.m_5852_(ItemStack.f_41583_);
		else
			slot.m_6654_();
		return before;
	}

	public void m_6877_(Player player) {
		super.m_6877_(player);
		container.m_5785_(player);
	}
}
