// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the server, holding the three dimensions.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

	/** Makes the overworld, the nether and the end. */
	public MinecraftServer() {
		for (ResourceKey<Level> key : java.util.List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
			levels.put(key, new ServerLevel(this, key));
		}
	}

	// getLevel (null for an unknown dimension)
	@Nullable
	public ServerLevel m_129880_(ResourceKey<Level> key) {
		return levels.get(key);
	}

	// overworld
	public ServerLevel m_129783_() {
		return levels.get(Level.f_46428_);
	}

	// getAllLevels
	public Iterable<ServerLevel> m_129785_() {
		return levels.values();
	}

	/** Host: runs the block entity tickers of every level once. */
	public void hostTick() {
		for (ServerLevel level : levels.values()) {
			level.hostTickBlockEntities();
		}
	}
}
