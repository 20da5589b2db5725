// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Component, a chat/GUI text (literal or translated) with a style and siblings.
package net.minecraft.network.chat;

import java.util.List;

import com.mojang.brigadier.Message;

public interface Component extends Message {
	// getStyle
	Style m_7383_();

	// getSiblings: the components appended after this one
	List<Component> m_7360_();

	/** The text only: this one's own text (translated) followed by its siblings'. */
	String ownText();

	/** The plain text a player reads (translation applied, arguments filled in). */
	@Override
	default String getString() {
		StringBuilder sb = new StringBuilder(ownText());
		for (Component c : m_7360_())
			sb.append(c.getString());
		return sb.toString();
	}

	// literal
	static MutableComponent m_237113_(String text) {
		return MutableComponent.literal(text);
	}

	// translatable: the key is looked up in the lang file when read
	static MutableComponent m_237115_(String key) {
		return MutableComponent.translatable(key, new Object[0]);
	}

	// translatable with arguments for %s / %d / %1$s in the translation
	static MutableComponent m_237110_(String key, Object... args) {
		return MutableComponent.translatable(key, args);
	}
}
