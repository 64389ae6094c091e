// Stand-in for Minecraft's VillagerData: a villager's profession and level.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession, int level) {
	public VillagerProfession m_35571_() {
		return profession;
	}

	public VillagerData m_35565_(VillagerProfession profession) {
		return new VillagerData(profession, level);
	}

	public VillagerData m_35561_(int level) {
		return new VillagerData(profession, level);
	}
}
