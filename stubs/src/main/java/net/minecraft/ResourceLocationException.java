// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ResourceLocationException, thrown for a malformed id.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
	public ResourceLocationException(String message) {
		super(message);
	}
}
