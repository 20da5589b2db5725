// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the game's folders (game dir "run", configs in run/config).
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
	GAMEDIR(""),
	CONFIGDIR("config");

	/** The game folder; the host may change it before the mod loads. */
	public static Path gameDir = Paths.get("run");

	private final String relative;

	FMLPaths(String relative) {
		this.relative = relative;
	}

	/** The folder, created when missing. */
	public Path get() {
		Path p = this.relative.isEmpty() ? gameDir : gameDir.resolve(this.relative);
		try {
			Files.createDirectories(p);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return p.toAbsolutePath().normalize();
	}
}
