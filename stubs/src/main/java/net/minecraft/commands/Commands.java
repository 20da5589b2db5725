// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the server's command dispatcher and command-node helpers.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Commands {
	private static final Logger LOGGER = LogManager.getLogger();

	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	/** Host: an empty dispatcher; post RegisterCommandsEvent with m_82094_() to fill it. */
	public Commands() {}

	// literal: a fixed-word node
	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	// argument: a named argument node
	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	// getDispatcher
	public CommandDispatcher<CommandSourceStack> m_82094_() {
		return this.dispatcher;
	}

	// performPrefixedCommand: runs "/command ..." as the source; errors go to the source as chat
	public int m_230957_(CommandSourceStack source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		try {
			return this.dispatcher.execute(line, source);
		} catch (CommandSyntaxException e) {
			source.m_81352_(Component.m_237113_(e.getRawMessage().getString()));
			if (e.getInput() != null && e.getCursor() >= 0) {
				int c = Math.min(e.getInput().length(), e.getCursor());
				String context = (c > 10 ? "..." : "") + e.getInput().substring(Math.max(0, c - 10), c)
						+ e.getInput().substring(c) + "<--[HERE]";
				source.m_81352_(Component.m_237113_(context));
			}
			return 0;
		} catch (RuntimeException e) {
			LOGGER.error("Command exception: /{}", line, e);
			source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
			return 0;
		}
	}
}
