// Stand-in for Minecraft's MobEffect: an effect kind with its tick hooks and attribute modifiers applied on add/remove.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class MobEffect {
	private final MobEffectCategory category;
	private final List<Mod> modifiers = new ArrayList<>();

	private record Mod(Attribute attribute, UUID id, double amount, AttributeModifier.Operation op) {
	}

	/**
	 * The colour argument is dropped here, while Minecraft's MobEffect keeps it for its colour
	 * getter.
	 */
	protected MobEffect(MobEffectCategory category, int color) {
		this.category = category;
	}

	public void m_6742_(LivingEntity entity, int amplifier) {
	}

	public boolean m_6584_(int duration, int amplifier) {
		return false;
	}

	public boolean m_8093_() {
		return false;
	}

	public MobEffectCategory m_19483_() {
		return category;
	}

	public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) {
		modifiers.add(new Mod(attribute, UUID.fromString(uuid), amount, op));
		return this;
	}

	public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
		for (Mod m : modifiers) {
			AttributeInstance inst = map.m_22146_(m.attribute);
			if (inst != null) {
				inst.m_22120_(m.id);
				inst.m_22118_(new AttributeModifier(m.id, "effect", m.amount * (amplifier + 1), m.op));
			}
		}
	}

	public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
		for (Mod m : modifiers) {
			AttributeInstance inst = map.m_22146_(m.attribute);
			if (inst != null) inst.m_22120_(m.id);
		}
	}

	/**
	 * Always an empty list here, while Forge's default list holds a milk bucket.
	 */
	public List<ItemStack> getCurativeItems() {
		return new ArrayList<>();
	}

	public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
	}
}
