// Stand-in for Minecraft's Advancement: its named criteria.
package net.minecraft.advancements;

import java.util.List;

public record Advancement(List<String> criteria) {
}
