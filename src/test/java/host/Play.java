// Test helper: boots the mod once per test JVM through the host and plays a script in a new world.
package host;

import java.util.Arrays;
import java.util.List;

public final class Play {
	private Play() {}

	/** Plays the lines in a new world and returns what was printed for them. */
	public static List<String> script(String... lines) {
		GameHost.boot();
		GameHost host = new GameHost();
		int from = Out.LINES.size();
		host.play(Arrays.asList(lines));
		return List.copyOf(Out.LINES.subList(from, Out.LINES.size()));
	}

	/** The lines that contain the text. */
	public static List<String> with(List<String> out, String text) {
		return out.stream().filter(l -> l.contains(text)).toList();
	}
}
