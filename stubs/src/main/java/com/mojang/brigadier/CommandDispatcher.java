// Stand-in of the host (brigadier, used by Minecraft 1.20.4): the command tree: registers commands, parses a line and runs the matched node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses a command one space-separated word at a time, trying the node's literal children before
 * its argument children and taking the first one that parses. Brigadier parses every relevant
 * child and keeps the best result, and it follows redirects and forks; this stub keeps the first
 * match and has neither redirects nor forks.
 */
public class CommandDispatcher<S> {
	private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command, see below for error"));
	private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
	private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

	private final RootCommandNode<S> root = new RootCommandNode<>();

	public CommandDispatcher() {}

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		this.root.addChild(node);
		return node;
	}

	public RootCommandNode<S> getRoot() {
		return this.root;
	}

	/**
	 * Parses the line (without "/") through the nodes the source may use and runs the last node's
	 * command. Parse errors carry the input and position.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> arguments = new LinkedHashMap<>();
		CommandNode<S> node = this.root;
		while (reader.canRead()) {
			int start = reader.getCursor();
			CommandNode<S> matched = null;
			CommandSyntaxException argumentError = null;
			// A literal that matches wins over arguments.
			for (CommandNode<S> child : node.getChildren()) {
				if (!(child instanceof LiteralCommandNode<S> lit) || !child.canUse(source))
					continue;
				reader.setCursor(start);
				String word = readWord(reader);
				if (word.equals(lit.getLiteral())) {
					matched = child;
					break;
				}
			}
			if (matched == null) {
				for (CommandNode<S> child : node.getChildren()) {
					if (!(child instanceof ArgumentCommandNode<S, ?> arg) || !child.canUse(source))
						continue;
					reader.setCursor(start);
					try {
						Object value = arg.getType().parse(reader);
						if (reader.canRead() && reader.peek() != ' ')
							throw EXPECTED_SEPARATOR.createWithContext(reader);
						arguments.put(arg.getName(), value);
						matched = child;
						break;
					} catch (CommandSyntaxException e) {
						argumentError = e;
					}
				}
			}
			if (matched == null) {
				if (argumentError != null)
					throw argumentError;
				reader.setCursor(start);
				throw (node == this.root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
			}
			node = matched;
			if (reader.canRead())
				reader.skip(); // the space before the next word
		}
		if (node == this.root || node.getCommand() == null)
			throw UNKNOWN_COMMAND.createWithContext(reader);
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	private static String readWord(StringReader reader) {
		int start = reader.getCursor();
		while (reader.canRead() && reader.peek() != ' ')
			reader.skip();
		return reader.getString().substring(start, reader.getCursor());
	}
}
