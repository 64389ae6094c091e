// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads every JSON file of one data folder and hands them over by id.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
	private final Gson gson;
	private final String directory;

	public SimpleJsonResourceReloadListener(Gson gson, String directory) {
		this.gson = gson;
		this.directory = directory;
	}

	protected abstract void m_5787_(Map<ResourceLocation, JsonElement> map, ResourceManager manager, ProfilerFiller profiler);

	public static Map<ResourceLocation, JsonElement> read(Gson gson, ResourceManager manager, String directory) {
		Map<ResourceLocation, JsonElement> map = new HashMap<>();
		manager.m_214159_(directory, id -> id.m_135815_().endsWith(".json")).forEach((file, res) -> {
			String path = file.m_135815_();
			try (Reader r = new InputStreamReader(res.m_215507_(), StandardCharsets.UTF_8)) {
				map.put(new ResourceLocation(file.m_135827_(), path.substring(directory.length() + 1, path.length() - 5)), gson.fromJson(r, JsonElement.class));
			} catch (Exception e) {
				// Here a file that fails to parse aborts the whole read, whereas Minecraft logs
				// the error and skips that file.
				throw new RuntimeException("Couldn't parse data file " + file, e);
			}
		});
		return map;
	}

	@Override
	public void reload(ResourceManager manager) {
		m_5787_(read(gson, manager, directory), manager, ProfilerFiller.EMPTY);
	}
}
