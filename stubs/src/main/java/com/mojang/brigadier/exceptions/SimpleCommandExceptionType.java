// Stand-in of the host (brigadier, used by Minecraft 1.20.4): a command error with a fixed message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class SimpleCommandExceptionType {
	private final Message message;

	public SimpleCommandExceptionType(Message message) {
		this.message = message;
	}

	public CommandSyntaxException create() {
		return new CommandSyntaxException(this.message);
	}

	public CommandSyntaxException createWithContext(StringReader reader) {
		return new CommandSyntaxException(this.message, reader.getString(), reader.getCursor());
	}

	@Override
	public String toString() {
		return this.message.getString();
	}
}
