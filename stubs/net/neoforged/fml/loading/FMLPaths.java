// Stand-in for the host (FML).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	/**
	 * Only the game directory exists in this stub.
	 */
	GAMEDIR;

	private Path path = Path.of("").toAbsolutePath();

	public Path get() {
		return path;
	}

	public static void loadAbsolutePaths(Path gameDir) {
		GAMEDIR.path = gameDir.toAbsolutePath();
	}
}
