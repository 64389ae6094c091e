// Stand-in for Minecraft's Advancement: an id with its named criteria.
package net.minecraft.advancements;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id, List<String> criteria) {
	public ResourceLocation m_138327_() { return id; }
}
