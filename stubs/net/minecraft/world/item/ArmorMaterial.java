// Stand-in for Minecraft's ArmorMaterial: durability of an armour material per piece.
package net.minecraft.world.item;

public interface ArmorMaterial {
	int m_266425_(ArmorItem.Type type);
}
