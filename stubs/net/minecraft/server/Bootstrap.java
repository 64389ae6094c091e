// Stand-in for Minecraft's Bootstrap: loads the vanilla constant classes in order, so their objects sit in the registries.
package net.minecraft.server;

public class Bootstrap {
	public static void m_135870_() {
		for (String c : new String[] {"sounds.SoundEvents", "core.particles.ParticleTypes", "world.effect.MobEffects", "world.level.block.Blocks",
				"world.item.Items", "world.item.enchantment.Enchantments", "world.item.alchemy.Potions", "world.entity.EntityType",
				"world.level.block.entity.BlockEntityType", "world.entity.npc.VillagerProfession", "world.damagesource.DamageTypes", "world.item.CreativeModeTabs"}) {
			try {
				Class.forName("net.minecraft." + c);
			} catch (ClassNotFoundException ignored) {
			}
		}
	}
}
