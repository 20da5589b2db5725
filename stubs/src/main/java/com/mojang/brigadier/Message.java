// Stand-in of the host (brigadier, used by Minecraft 1.20.4): a text shown to the player (Minecraft's Component is one).
package com.mojang.brigadier;

public interface Message {
	String getString();
}
