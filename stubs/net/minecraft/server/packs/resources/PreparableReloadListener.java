// Stand-in for Minecraft's PreparableReloadListener: something that reloads from the data files.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
	void reload(ResourceManager manager);
}
