// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a server dimension with its saved data and forced chunks.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();
	private final LongSet forcedChunks = new LongOpenHashSet();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension, false);
		this.server = server;
	}

	// getServer
	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	// getDataStorage
	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	// setChunkForced: true when the chunk's forced state changed
	public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
		long key = ChunkPos.m_45589_(chunkX, chunkZ);
		return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
	}

	// getForcedChunks (keys as ChunkPos.toLong)
	public LongSet m_8902_() {
		return LongSets.unmodifiable(forcedChunks);
	}

	/** Host: the forced chunks are kept over a restart. */
	public void hostSetForcedChunks(LongSet keys) {
		forcedChunks.clear();
		forcedChunks.addAll(keys);
	}

	// addDuringTeleport: an entity arriving from another level
	public void m_143334_(Entity entity) {
		m_7967_(entity);
	}

	// addParticle: the server shows no particles
	@Override
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}
}
