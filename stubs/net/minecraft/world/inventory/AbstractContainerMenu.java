// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, shift-clicks that move stacks, and comparator signal.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractContainerMenu {
	public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
	@Nullable
	private final MenuType<?> menuType;

	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
	}

	public MenuType<?> m_6772_() {
		return menuType;
	}

	protected Slot m_38897_(Slot slot) {
		slot.f_40219_ = f_38839_.size();
		f_38839_.add(slot);
		return slot;
	}

	public Slot m_38853_(int index) {
		return f_38839_.get(index);
	}

	public abstract boolean m_6875_(Player player);

	public abstract ItemStack m_7648_(Player player, int index);

	public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
		// Every click type but QUICK_MOVE does nothing here, while Minecraft also handles pick-up,
		// swap, clone, throw and drag clicks.
		if (clickType != ClickType.QUICK_MOVE || slotId < 0 || !f_38839_.get(slotId).m_8010_(player))
			return;
		Slot slot = f_38839_.get(slotId);
		for (ItemStack moved = m_7648_(player, slotId); !moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_(); moved = m_7648_(player, slotId))
			;
	}

	public void m_38946_() {
	}

	/**
	 * Unlike Minecraft, closing the menu here does not return or drop the item on the cursor.
	 */
	public void m_6877_(Player player) {
	}

	protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
			for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
				Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
				ItemStack in = slot.m_7993_();
				if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(stack, in)) {
					int n = Math.min(stack.m_41613_(), slot.m_5866_(in) - in.m_41613_());
					if (n > 0) {
						in.m_41769_(n);
						stack.m_41774_(n);
						slot.m_6654_();
						moved = true;
					}
				} else if (pass == 1 && in.m_41619_() && slot.m_5857_(stack)) {
					slot.m_5852_(stack.m_41620_(slot.m_5866_(stack)));
					moved = true;
				}
			}
		}
		return moved;
	}

	public static int m_38938_(@Nullable BlockEntity be) {
		return be instanceof Container c ? m_38918_(c) : 0;
	}

	public static int m_38918_(@Nullable Container c) {
		if (c == null)
			return 0;
		float fill = 0;
		int used = 0;
		for (int i = 0; i < c.m_6643_(); i++) {
			ItemStack s = c.m_8020_(i);
			if (!s.m_41619_()) {
				fill += s.m_41613_() / (float) Math.min(c.m_6893_(), s.m_41741_());
				used++;
			}
		}
		return c.m_6643_() == 0 ? 0 : (int) Math.floor(fill / c.m_6643_() * 14) + (used > 0 ? 1 : 0);
	}
}
