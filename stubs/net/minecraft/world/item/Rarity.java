// Stand-in for Minecraft's Rarity: the item rarity grades.
package net.minecraft.world.item;

public enum Rarity {
	COMMON, UNCOMMON, RARE, EPIC
}
