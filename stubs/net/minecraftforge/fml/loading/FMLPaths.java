// Stand-in for Forge's FMLPaths: the config directory, ./config unless a test points it elsewhere.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	CONFIGDIR;

	public static Path configDir = Path.of("config");

	public Path get() {
		return configDir;
	}
}
