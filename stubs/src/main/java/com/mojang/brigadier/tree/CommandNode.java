// Stand-in of the host (brigadier, used by Minecraft 1.20.4): a node of the command tree: children, what it runs, who may use it.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private Command<S> command;
	private final Predicate<S> requirement;

	protected CommandNode(Command<S> command, Predicate<S> requirement) {
		this.command = command;
		this.requirement = requirement;
	}

	public abstract String getName();

	public Command<S> getCommand() {
		return this.command;
	}

	/** Whether the source may see and use this node (its permission check). */
	public boolean canUse(S source) {
		return this.requirement.test(source);
	}

	public Collection<CommandNode<S>> getChildren() {
		return Collections.unmodifiableCollection(this.children.values());
	}

	/** Adds a child; a child of the same name is merged into the existing one. */
	public void addChild(CommandNode<S> node) {
		CommandNode<S> old = this.children.get(node.getName());
		if (old == null) {
			this.children.put(node.getName(), node);
			return;
		}
		if (node.getCommand() != null)
			old.command = node.getCommand();
		for (CommandNode<S> child : node.getChildren())
			old.addChild(child);
	}
}
