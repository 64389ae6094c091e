// Stand-in for Forge's IClientFluidTypeExtensions: a fluid's texture and tint for the renderer.
package net.minecraftforge.client.extensions.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public interface IClientFluidTypeExtensions {
	static IClientFluidTypeExtensions of(Fluid fluid) {
		return new IClientFluidTypeExtensions() {
			public ResourceLocation getStillTexture(FluidStack stack) {
				// Example: fluid minecraft:water gives minecraft:block/water_still; Forge instead
				// asks the fluid type's registered extensions.
				ResourceLocation id = BuiltInRegistries.f_257020_.m_7981_(fluid);
				return new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_() + "_still");
			}

			public int getTintColor(FluidStack stack) {
				return -1;
			}
		};
	}

	ResourceLocation getStillTexture(FluidStack stack);

	int getTintColor(FluidStack stack);
}
