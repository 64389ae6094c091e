// Stand-in for Minecraft's ClickType: the kind of click a player makes on a menu slot.
package net.minecraft.world.inventory;

public enum ClickType {
	QUICK_MOVE
}
