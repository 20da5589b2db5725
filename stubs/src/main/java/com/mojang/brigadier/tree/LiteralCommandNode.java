// Stand-in of the host (brigadier, used by Minecraft 1.20.4): a node matched by a fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
	private final String literal;

	public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
		super(command, requirement);
		this.literal = literal;
	}

	public String getLiteral() {
		return this.literal;
	}

	@Override
	public String getName() {
		return this.literal;
	}
}
