// Stand-in of the host (brigadier, used by Minecraft 1.20.4): a plain-text message.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
	private final String string;

	public LiteralMessage(String string) {
		this.string = string;
	}

	@Override
	public String getString() {
		return this.string;
	}

	@Override
	public String toString() {
		return this.string;
	}
}
