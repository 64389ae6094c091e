/*
 * Declares leather-material armor whose only concrete piece, Helmet, supplies Forge with client
 * extensions and a fixed texture. The client extensions replace the armor model with one baked
 * from ModelLionDance's layer. The abstract base only fixes the material, so further pieces would
 * pass their own type and properties.
 */
package sydazo.item;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import sydazo.client.model.ModelLionDance;

public abstract class LionDanceItem extends ArmorItem {
	public LionDanceItem(ArmorItem.Type type, Item.Properties properties) {
		super(ArmorMaterials.LEATHER, type, properties);
	}

	public static class Helmet extends LionDanceItem {
		public Helmet() {
			super(ArmorItem.Type.HELMET, new Item.Properties());
		}

		@Override
		public void initializeClient(Consumer<IClientItemExtensions> consumer) {
			consumer.accept(new IClientItemExtensions() {
				@Override
				public HumanoidModel<?> getHumanoidArmorModel(LivingEntity living, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> defaultModel) {
					// Builds a new HumanoidModel on every call from the baked layer and ignores
					// defaultModel, so the default model's pose is not copied onto it here.
					return new HumanoidModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ModelLionDance.LAYER_LOCATION));
				}
			});
		}

		@Override
		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			// The same texture path comes back for every slot, entity and type argument, so a
			// second layer would draw this same file.
			return "sydazo:textures/models/armor/lion_dance_layer_1.png";
		}
	}
}
