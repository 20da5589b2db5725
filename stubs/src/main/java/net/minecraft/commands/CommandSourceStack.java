// Stand-in of the host (Minecraft 1.20.4 / Forge 49): who runs a command: entity, position, level, permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import host.Out;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private final Vec3 position;
	private final ServerLevel level;
	private final int permissionLevel;
	private final MinecraftServer server;

	/** Host: a source for a player (or the server when entity is null); only its position, level and permission are kept. */
	public CommandSourceStack(Entity entity, Vec3 position, ServerLevel level, int permissionLevel, MinecraftServer server) {
		this.position = position;
		this.level = level;
		this.permissionLevel = permissionLevel;
		this.server = server;
	}

	// hasPermission: whether the source's permission level is at least this
	public boolean m_6761_(int level) {
		return this.permissionLevel >= level;
	}

	// getLevel
	public ServerLevel m_81372_() {
		return this.level;
	}

	// getServer
	public MinecraftServer m_81377_() {
		return this.server;
	}

	// getPosition
	public Vec3 m_81371_() {
		return this.position;
	}

	// sendSuccess: a chat line to the source
	public void m_288197_(Supplier<Component> message, boolean allowLogging) {
		Component text = message.get();
		Out.line("chat", text.getString() + Out.colour(text));
	}

	// sendFailure: an error chat line to the source
	public void m_81352_(Component message) {
		Out.line("chat", message.getString());
	}
}
