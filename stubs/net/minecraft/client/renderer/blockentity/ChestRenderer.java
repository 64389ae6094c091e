// Stand-in for Minecraft's ChestRenderer: picks the chest material for the block's chest type; draws nothing.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

public class ChestRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
	public ChestRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		BlockState state = blockEntity.m_58900_();
		getMaterial(blockEntity, state.m_61138_(ChestBlock.f_51479_) ? state.m_61143_(ChestBlock.f_51479_) : ChestType.SINGLE);
	}

	/**
	 * Ignores the chest type and always gives the normal sprite; the game picks the left, right,
	 * trapped or festive sprite.
	 */
	protected Material getMaterial(T blockEntity, ChestType chestType) {
		return new Material(Sheets.f_110740_, new ResourceLocation("entity/chest/normal"));
	}
}
