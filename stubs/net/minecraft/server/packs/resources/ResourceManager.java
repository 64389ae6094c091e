// Stand-in for Minecraft's ResourceManager: the data files under data/<namespace>/ on the classpath, the stand-in's own (standin/data) first; later roots win.
package net.minecraft.server.packs.resources;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/**
 * Indexes every file under the classpath roots once, when it is constructed, and answers listings
 * from that index, whereas Minecraft's ResourceManager is an interface implemented over the loaded
 * packs.
 */
public class ResourceManager {
	private final Map<ResourceLocation, Resource> files = new TreeMap<>();

	public ResourceManager() {
		try {
			List<URL> roots = Collections.list(ResourceManager.class.getClassLoader().getResources("standin/data"));
			roots.addAll(Collections.list(ResourceManager.class.getClassLoader().getResources("data")));
			for (URL url : roots) {
				URI uri = url.toURI();
				if (uri.getScheme().equals("jar"))
					try {
						FileSystems.newFileSystem(uri, Map.of());
					} catch (FileSystemAlreadyExistsException ignored) {
					}
				Path root = Paths.get(uri);
				try (Stream<Path> s = Files.walk(root)) {
					s.filter(Files::isRegularFile).forEach(p -> {
						Path rel = root.relativize(p);
						if (rel.getNameCount() > 1)
							files.put(new ResourceLocation(rel.getName(0).toString(), rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/')), new Resource(p));
					});
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("Cannot read data", e);
		}
	}

	public Map<ResourceLocation, Resource> m_214159_(String dir, Predicate<ResourceLocation> filter) {
		Map<ResourceLocation, Resource> out = new TreeMap<>();
		files.forEach((id, r) -> {
			if (id.m_135815_().startsWith(dir + "/") && filter.test(id)) out.put(id, r);
		});
		return out;
	}
}
