// Stand-in of the host (brigadier, used by Minecraft 1.20.4): a command error: its message and, for parse errors, the input and position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	public static final int CONTEXT_AMOUNT = 10;

	private final Message message;
	private final String input;
	private final int cursor;

	public CommandSyntaxException(Message message) {
		this(message, null, -1);
	}

	public CommandSyntaxException(Message message, String input, int cursor) {
		super(message.getString(), null, false, false);
		this.message = message;
		this.input = input;
		this.cursor = cursor;
	}

	@Override
	public String getMessage() {
		String m = this.message.getString();
		String context = this.getContext();
		return context == null ? m : m + " at position " + this.cursor + ": " + context;
	}

	public Message getRawMessage() {
		return this.message;
	}

	/** The input up to the error, e.g. "...get listed<--[HERE]"; null when not a parse error. */
	public String getContext() {
		if (this.input == null || this.cursor < 0)
			return null;
		int c = Math.min(this.input.length(), this.cursor);
		StringBuilder sb = new StringBuilder();
		if (c > CONTEXT_AMOUNT)
			sb.append("...");
		sb.append(this.input, Math.max(0, c - CONTEXT_AMOUNT), c);
		sb.append("<--[HERE]");
		return sb.toString();
	}

	public String getInput() {
		return this.input;
	}

	public int getCursor() {
		return this.cursor;
	}
}
