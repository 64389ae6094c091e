// Stand-in for Minecraft's InventoryMenu: the player's own inventory menu.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");

	public InventoryMenu(Inventory inv, boolean active, Player owner) {
		super(null, 0);
		// Only the 36 storage slots are added, at indices 0 to 35, while Minecraft's menu puts
		// crafting and armour slots first and adds an offhand slot.
		for (int i = 0; i < 36; i++)
			m_38897_(new Slot(inv, i, 8 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
	}

	public boolean m_6875_(Player player) {
		return true;
	}

	public ItemStack m_7648_(Player player, int index) {
		Slot slot = m_38853_(index);
		ItemStack stack = slot.m_7993_();
		if (stack.m_41619_() || !m_38903_(stack, index < 9 ? 9 : 0, index < 9 ? 36 : 9, false))
			return ItemStack.f_41583_;
		slot.m_6654_();
		return stack;
	}
}
