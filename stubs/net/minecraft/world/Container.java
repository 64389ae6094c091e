// Stand-in for Minecraft's Container: a numbered list of item slots.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Minecraft's Container also offers item-counting helpers such as countItem and hasAnyOf, which
 * this stub leaves out.
 */
public interface Container {
	int m_6643_();

	boolean m_7983_();

	ItemStack m_8020_(int slot);

	ItemStack m_7407_(int slot, int amount);

	ItemStack m_8016_(int slot);

	void m_6836_(int slot, ItemStack stack);

	void m_6596_();

	boolean m_6542_(Player player);

	void m_6211_();

	default int m_6893_() {
		return 64;
	}

	default boolean m_7013_(int slot, ItemStack stack) {
		return true;
	}

	default void m_5856_(Player player) {
	}

	default void m_5785_(Player player) {
	}

	static boolean m_272074_(BlockEntity be, Player player) {
		Level level = be.m_58904_();
		BlockPos p = be.m_58899_();
		return level != null && level.m_7702_(p) == be && player.m_20275_(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5) <= 64;
	}
}
