// Stand-in for Minecraft's Villager: an ageable mob with villager data (profession and level).
package net.minecraft.world.entity.npc;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
	private VillagerData data = new VillagerData(VillagerProfession.f_35585_, 1);

	public Villager(EntityType<? extends Villager> type, Level level) {
		super(type, level);
	}

	public VillagerData m_7141_() {
		return data;
	}

	public void m_34375_(VillagerData data) {
		this.data = data;
	}

	@Override
	public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
		Villager child = EntityType.f_20492_.m_20615_(level);
		child.spawnType = MobSpawnType.BREEDING;
		return child;
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Profession and level are written as flat keys; Minecraft stores them in a VillagerData
		// compound with the villager type.
		tag.m_128359_("Profession", BuiltInRegistries.VILLAGER_PROFESSION.m_7981_(data.profession()).toString());
		tag.m_128405_("Level", data.level());
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		VillagerProfession p = BuiltInRegistries.VILLAGER_PROFESSION.m_7745_(new ResourceLocation(tag.m_128461_("Profession")));
		if (p != null) data = new VillagerData(p, Math.max(1, tag.m_128451_("Level")));
	}
}
