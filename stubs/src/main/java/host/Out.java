// Stand-in of the host: the one place where what a player would see is printed, a line each, tagged.
package host;

import java.util.ArrayList;
import java.util.List;

public final class Out {
	/** Every line printed since the host started (tests read it). */
	public static final List<String> LINES = new ArrayList<>();

	private Out() {}

	/** Prints "[tag] text", e.g. line("chat", "Gate not found"). */
	public static void line(String tag, String text) {
		String s = "[" + tag + "] " + text;
		LINES.add(s);
		System.out.println(s);
	}

	/** " (red)" when the text has a colour of its own, as the chat shows it; "" otherwise. */
	public static String colour(net.minecraft.network.chat.Component text) {
		var c = text.m_7383_().m_131135_();
		return c == null ? "" : " (" + c + ")";
	}
}
