// Stand-in for Minecraft's BlockTags: the block tags the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> f_13029_ = create(new ResourceLocation("sand"));
	public static final TagKey<Block> f_13030_ = create(new ResourceLocation("wooden_stairs"));
	public static final TagKey<Block> f_13031_ = create(new ResourceLocation("wooden_slabs"));
	public static final TagKey<Block> f_13106_ = create(new ResourceLocation("logs"));
	public static final TagKey<Block> f_144274_ = create(new ResourceLocation("dirt"));

	public static TagKey<Block> create(ResourceLocation id) {
		return TagKey.m_203882_(Registries.f_256747_, id);
	}
}
