// Stand-in for Minecraft's Stats: ids of the custom statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
	public static final ResourceLocation f_12942_ = new ResourceLocation("eat_cake_slice");
}
